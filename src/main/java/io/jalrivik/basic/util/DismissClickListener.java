/*
 * Click handler that only dismisses its dialog; CheckoutDialogs uses it for the go-back button of
 * the purchase-cancel dialog.
 */
package io.jalrivik.basic.util;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final CheckoutDialogs owner;
    final AlertDialog dialog;

    DismissClickListener(CheckoutDialogs owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
