/*
 * Click handler that dismisses the dialog passed to its constructor and does nothing else when
 * clicked.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener3 implements View.OnClickListener {

    final CheckoutActivity2 checkout;
    final AlertDialog dialog;

    DismissDialogClickListener3(CheckoutActivity2 checkout, AlertDialog dialog) {
        this.checkout = checkout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
