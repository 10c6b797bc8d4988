/*
 * Dismiss listener that makes the PurchaseHistoryAdapter's itemArea clickable again whenever the
 * dialog closes, however it was closed.
 */
package io.jalrivik.basic.adapter;

import android.content.DialogInterface;

class CartDismissListener implements DialogInterface.OnDismissListener {
    final PurchaseHistoryAdapter cartScreen;

    CartDismissListener(PurchaseHistoryAdapter cartScreen) {
        this.cartScreen = cartScreen;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        cartScreen.itemArea.setClickable(true);
    }
}
