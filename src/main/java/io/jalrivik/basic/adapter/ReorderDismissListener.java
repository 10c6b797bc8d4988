/*
 * Dismiss listener that makes the PurchaseHistoryAdapter's itemArea clickable again whenever its
 * dialog closes.
 */
package io.jalrivik.basic.adapter;

import android.content.DialogInterface;

class ReorderDismissListener implements DialogInterface.OnDismissListener {
    final PurchaseHistoryAdapter cartScreen;

    ReorderDismissListener(PurchaseHistoryAdapter cartScreen) {
        this.cartScreen = cartScreen;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        cartScreen.itemArea.setClickable(true);
    }
}
