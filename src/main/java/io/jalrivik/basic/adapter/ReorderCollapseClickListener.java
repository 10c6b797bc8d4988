/*
 * Click handler that shows the holder's remove icon and hides its select icon, the reverse of the
 * swap made by ReorderItemClickListener; it leaves the adapter's data unchanged.
 */
package io.jalrivik.basic.adapter;

import android.view.View;

class ReorderCollapseClickListener implements View.OnClickListener {
    final CartReOrderAdapter adapter;
    final CartReOrderAdapter.CartReOrderViewHolder holder;

    ReorderCollapseClickListener(CartReOrderAdapter adapter, CartReOrderAdapter.CartReOrderViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.removeIcon.setVisibility(View.VISIBLE);
        holder.selectIcon.setVisibility(View.GONE);
    }
}
