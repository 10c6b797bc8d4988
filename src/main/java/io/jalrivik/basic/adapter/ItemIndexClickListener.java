/*
 * On tap, asks the favourites adapter to show its add-to-cart dialog for the row index captured at
 * construction.
 */
package io.jalrivik.basic.adapter;

import android.view.View;

class ItemIndexClickListener implements View.OnClickListener {
    final FavouriteListAdapter owner;
    final int position;

    ItemIndexClickListener(FavouriteListAdapter adapter, int index) {
        owner = adapter;
        position = index;
    }

    @Override
    public void onClick(View v) {
        owner.showAddToCartDialog(position);
    }
}
