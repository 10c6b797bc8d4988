/*
 * Click handler that closes its AlertDialog and makes no other change to the checkout.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

class PaymentDismissClickListener implements View.OnClickListener {

    final CheckoutActivity2 checkout;
    final AlertDialog dialog;

    PaymentDismissClickListener(CheckoutActivity2 checkout, AlertDialog dialog) {
        this.checkout = checkout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
