/*
 * Click handler that closes the given dialog and then asks the hosting MainActivity to show the
 * cart. The context must be a MainActivity; otherwise the cast throws ClassCastException after the
 * dialog has already been dismissed.
 */
package io.jalrivik.basic.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import io.jalrivik.basic.activity.MainActivity;

class DismissAndOpenHomeListener implements View.OnClickListener {
    final PurchaseHistoryAdapter cartScreen;
    final Dialog dialog;
    final Context context;

    DismissAndOpenHomeListener(PurchaseHistoryAdapter cartScreen, Dialog dialog, Context context) {
        this.cartScreen = cartScreen;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        ((MainActivity) context).showCart();
    }
}
