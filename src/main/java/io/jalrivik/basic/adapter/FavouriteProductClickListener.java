/*
 * Opens the product detail for the favourite at the index captured when the listener was created.
 */
package io.jalrivik.basic.adapter;

import android.view.View;

class FavouriteProductClickListener implements View.OnClickListener {
    final FavouriteListAdapter owner;
    final int position;

    FavouriteProductClickListener(FavouriteListAdapter adapter, int index) {
        owner = adapter;
        position = index;
    }

    @Override
    public void onClick(View v) {
        // The index is looked up in favourites at click time, so it must still be valid if the
        // list has changed.
        owner.openProductDetail(owner.favourites.get(position));
    }
}
