/*
 * Wires a dialog button to the purchase-history adapter; the history and dialog captured at
 * construction are the ones acted on, whichever view is tapped.
 */
package io.jalrivik.basic.adapter;

import android.app.Dialog;
import android.view.View;

import io.jalrivik.basic.rest.domain.PurchaseHistory;

class PurchaseEntriesClickListener implements View.OnClickListener {
    final PurchaseHistoryAdapter owner;
    final PurchaseHistory history;
    final Dialog dialog;

    PurchaseEntriesClickListener(PurchaseHistoryAdapter adapter, PurchaseHistory history, Dialog dialog) {
        owner = adapter;
        this.history = history;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Re-orders the order's entries first, then closes the dialog.
        owner.addItemsToCart(history.getPurchaseEntries());
        dialog.dismiss();
    }
}
