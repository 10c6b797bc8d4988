package io.jalrivik.basic.adapter;

import android.view.View;

/**
 * Reverses the icon swap made by the item click listener.
 */
class ReorderCollapseClickListener implements View.OnClickListener {
    final CartReOrderAdapter adapter;
    final CartReOrderAdapter.CartReOrderViewHolder holder;

    ReorderCollapseClickListener(CartReOrderAdapter adapter1, CartReOrderAdapter.CartReOrderViewHolder holder1) {
        adapter = adapter1;
        holder = holder1;
    }

    @Override
    public void onClick(View view) {
        holder.removeIcon.setVisibility(View.VISIBLE);
        holder.selectIcon.setVisibility(View.GONE);
    }
}
