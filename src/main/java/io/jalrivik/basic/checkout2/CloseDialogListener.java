/*
 * Dismisses the dialog it was built with whenever its view is clicked, and does nothing else on
 * that click.
 */
package io.jalrivik.basic.checkout2;

import android.app.AlertDialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {

    final CheckoutDeliveryFragment fragment;
    final AlertDialog dialog;

    CloseDialogListener(CheckoutDeliveryFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
