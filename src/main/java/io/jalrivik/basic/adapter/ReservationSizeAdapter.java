/*
 * Shows the given strings as a single-choice list, giving the chosen row the selected background.
 * selectedPosition starts at -1, meaning no choice. A tap stores the tapped row's adapter position
 * and rebinds every row, so the old choice loses its highlight and the new one gains it. Callers
 * read the choice through getSelectedPosition or the public field.
 */
package io.jalrivik.basic.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

import java.util.List;

public class ReservationSizeAdapter extends RecyclerView.Adapter<ReservationSizeAdapter.ReservationSizeViewHolder> {
    List<String> items;
    private Activity activity;
    public int selectedPosition = -1;

    public class ReservationSizeViewHolder extends RecyclerView.ViewHolder {

        private TextView label;

        public ReservationSizeViewHolder(View view) {
            super(view);

            this.label = view.findViewById(R.id.dineInMaximumSize);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns -1 while the row has no settled position, and
                    // storing that clears the choice.
                    selectedPosition = getAdapterPosition();
                    // Rebinding the whole range restyles the previously chosen row too; for
                    // example, with 4 rows, tapping row 2 rebinds rows 0 to 3.
                    notifyItemRangeChanged(0, items.size());
                }
            });
        }
    }

    public ReservationSizeAdapter(List<String> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(final ReservationSizeViewHolder holder, int position) {
        String option =  items.get(position);
        holder.label.setText(option);

        if(position == selectedPosition){
            holder.label.setBackground(activity.getResources().getDrawable(R.drawable.checkout_fragment_reservation_number_ui_selected_style));
        } else {
            holder.label.setBackground(activity.getResources().getDrawable(R.drawable.checkout_fragment_reservation_number_ui_style));
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return (items != null) ? items.size(): 0;
    }

    @Override
    public ReservationSizeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View productView = inflater.inflate(R.layout.checkout_fragment_additional_notes_reservation_size_item, null);
        ReservationSizeViewHolder reservationSizeViewHolder = new ReservationSizeViewHolder(productView);
        return reservationSizeViewHolder;
    }
}
