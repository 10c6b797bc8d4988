/*
 * Click handler tied to a PurchaseHistoryAdapter that closes the given Dialog and does nothing
 * else when clicked.
 */
package io.jalrivik.basic.adapter;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final PurchaseHistoryAdapter cartScreen;
    final Dialog dialog;

    DialogDismissClickListener(PurchaseHistoryAdapter cartScreen, Dialog dialog) {
        this.cartScreen = cartScreen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
