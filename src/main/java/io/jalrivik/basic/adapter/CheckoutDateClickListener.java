/*
 * Handles a tap on a date cell: it clears any chosen time and the summary, records the row as
 * selectedPosition, applies that row's date through the holder, then rebinds all rows so the
 * highlight moves.
 */
package io.jalrivik.basic.adapter;

import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

class CheckoutDateClickListener implements View.OnClickListener {
    final CheckoutDateAdapter.DateViewHolder holder;
    final CheckoutDateAdapter adapter;

    CheckoutDateClickListener(CheckoutDateAdapter.DateViewHolder viewHolder, CheckoutDateAdapter dateAdapter) {
        holder = viewHolder;
        adapter = dateAdapter;
    }

    @Override
    public void onClick(View v) {
        // Clearing timeSelected stops selectIfToday from re-highlighting today during the rebind.
        adapter.timeSelected = false;
        adapter.timeButton.setText(adapter.activity.getString(R.string.choose_time_text));
        adapter.summaryText.setText("");
        adapter.selectedPosition = holder.getAdapterPosition();
        String date = adapter.dates.get(adapter.selectedPosition).getCurrentDate();
        holder.applyDate(date);
        adapter.notifyItemRangeChanged(0, adapter.dates.size());
    }
}
