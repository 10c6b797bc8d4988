/*
 * Shows tip percentages in a recycler view and highlights the selected one. Each holder installs
 * one click listener on both its row and its text. That listener stores the tapped position as
 * selectedIndex, reports the percentage and position through the price callback, and asks for all
 * rows to rebind so the highlight follows the new selection.
 */
package io.jalrivik.basic.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.callback2.PriceCallback;

import java.text.DecimalFormat;
import java.util.List;

public class TipPercentageAdapter extends RecyclerView.Adapter<TipPercentageAdapter.TipViewHolder> {
    final List<Double> percentages;
    /**
     * -1 means no selection because no position equals it; the constructor overwrites this default
     * with the caller's index.
     */
    public int selectedIndex = -1;
    private final Activity activity;
    PriceCallback tipListener;

    public TipPercentageAdapter(List<Double> percentages, Activity activity, int selectedIndex, PriceCallback callback) {
        this.percentages = percentages;
        this.activity = activity;
        this.tipListener = callback;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public TipViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.checkout_screen_tip_amount_item, null);
        return new TipViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TipViewHolder holder, int position) {
        // A default DecimalFormat drops a zero fraction, so 15.0 shows as "15%" and 12.5 shows as
        // "12.5%".
        DecimalFormat df = new DecimalFormat();
        df.setDecimalSeparatorAlwaysShown(false);

        holder.percentageText.setText(df.format(percentages.get(position))+"%");

        // The background is set in both branches because holders are reused across positions.
        if (position == selectedIndex)
            holder.percentageText.setBackgroundColor(activity.getResources().getColor(R.color.theme_main_color));
        else holder.percentageText.setBackgroundColor(activity.getResources().getColor(R.color.darker_grey));
    }

    @Override
    public int getItemCount() {
        return percentages != null ? percentages.size() : 0;
    }

    public class TipViewHolder extends RecyclerView.ViewHolder {

        private final TextView percentageText;

        public TipViewHolder(View itemView) {
            super(itemView);
            percentageText = itemView.findViewById(R.id.tipPercentageTxt);

            View.OnClickListener onclick = new TipPercentageClickListener(this, TipPercentageAdapter.this);
            itemView.setOnClickListener(onclick);
            percentageText.setOnClickListener(onclick);
        }
    }

}
