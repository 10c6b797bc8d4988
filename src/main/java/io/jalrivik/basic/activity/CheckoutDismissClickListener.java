/*
 * Closes the alert dialog it was constructed with on every click of the attached view; it has no
 * other effect on the checkout screen.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

@SuppressWarnings("Convert2Lambda")
class CheckoutDismissClickListener implements View.OnClickListener {
    final CheckoutSuccessActivity activity;
    final AlertDialog dialog;

    CheckoutDismissClickListener(CheckoutSuccessActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
