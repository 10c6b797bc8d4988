/*
 * Click handler for one reorder row. It switches the row to its selected look by hiding the remove
 * icon and showing the select icon, then asks the adapter to show its remove dialog for that
 * product item.
 */
package io.jalrivik.basic.adapter;

import android.view.View;

import io.jalrivik.basic.util.helper.reorder.CartReOrderProductItem;

class ReorderItemClickListener implements View.OnClickListener {
    final CartReOrderAdapter adapter;
    final CartReOrderAdapter.CartReOrderViewHolder holder;
    final CartReOrderProductItem item;

    ReorderItemClickListener(CartReOrderAdapter adapter, CartReOrderAdapter.CartReOrderViewHolder holder, CartReOrderProductItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        holder.removeIcon.setVisibility(View.GONE);
        holder.selectIcon.setVisibility(View.VISIBLE);
        adapter.showRemoveDialog(item);
    }
}
