/*
 * Records a tapped tip percentage as the adapter's selection and passes its value and position to
 * the adapter's price callback. It then marks every item changed so both the old and new
 * highlights redraw.
 */
package io.jalrivik.basic.adapter;

import android.view.View;

class TipPercentageClickListener implements View.OnClickListener {

    final TipPercentageAdapter.TipViewHolder viewHolder;
    final TipPercentageAdapter adapter;

    TipPercentageClickListener(TipPercentageAdapter.TipViewHolder viewHolder, TipPercentageAdapter adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The position is read from the holder at click time, so it is the holder's current
        // adapter position rather than the one it had when it was created.
        adapter.selectedIndex = viewHolder.getAdapterPosition();
        adapter.tipListener.onPriceChanged(adapter.percentages.get(viewHolder.getAdapterPosition()), viewHolder.getAdapterPosition());
        adapter.notifyItemRangeChanged(0, adapter.percentages.size());
    }

}
