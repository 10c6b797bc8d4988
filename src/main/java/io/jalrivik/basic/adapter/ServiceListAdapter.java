/*
 * Shows a list of strings, one per row of the available_service_item layout, setting each row's
 * text to the string at its position. The view holder looks up the text view once per inflated
 * row, so binding only sets text.
 */
package io.jalrivik.basic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

import java.util.List;

public class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.ServiceViewHolder> {

    /**
     * Kept by reference; both the count and each row's text are read from this list.
     */
    List<String> items;

    public ServiceListAdapter(List<String> items) {
        this.items = items;
    }

    public static class ServiceViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.serviceNameText);
        }

    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        String name = items.get(position);

        holder.nameText.setText(name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.available_service_item, parent, false);
        return new ServiceViewHolder(v);
    }

}
