/*
 * Confirms removal of a reorder product. It drops the product from the adapter's item list and
 * refreshes the rows, then deletes the matching cart line by product id and the variant's old SKU,
 * which also redraws the cart. Last, it dismisses the confirmation dialog.
 */
package io.jalrivik.basic.adapter;

import android.app.AlertDialog;
import android.view.View;

import io.jalrivik.basic.util.helper.reorder.CartReOrderProductItem;

class RemoveClickListener implements View.OnClickListener {
    final CartReOrderAdapter adapter;
    final CartReOrderProductItem item;
    final AlertDialog dialog;

    RemoveClickListener(CartReOrderAdapter adapter, CartReOrderProductItem item, AlertDialog dialog){
        this.adapter = adapter;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        adapter.items.remove(item);
        adapter.notifyDataSetChanged();
        adapter.removeCartItem(item.getProductId(), item.getVariants().getTypes().getSku().getOld());
        dialog.dismiss();
    }
}
