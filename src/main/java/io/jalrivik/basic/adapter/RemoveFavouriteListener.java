/*
 * On click, adds the favourite at the captured position to the cart, closes this dialog, and then
 * opens the add-to-cart success dialog for the same position.
 */
package io.jalrivik.basic.adapter;

import android.app.AlertDialog;
import android.view.View;


class RemoveFavouriteListener implements View.OnClickListener {
    final FavouriteListAdapter adapter;
    final int position;
    final AlertDialog dialog;

    RemoveFavouriteListener(FavouriteListAdapter adapter, int position, AlertDialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        adapter.addToCart(adapter.favourites.get(position));
        dialog.dismiss();
        adapter.showAddToCartSuccessDialog(position);
    }
}
