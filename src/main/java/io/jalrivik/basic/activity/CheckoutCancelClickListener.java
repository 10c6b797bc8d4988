/*
 * Cancel handler for a checkout dialog: it refills the payment methods from the given items,
 * closes the dialog and sends the user back to the main screen.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

import java.util.List;

class CheckoutCancelClickListener implements View.OnClickListener {

    final CheckoutActivity2 checkout;
    final List items;
    final AlertDialog dialog;

    CheckoutCancelClickListener(final CheckoutActivity2 checkout, final List items, AlertDialog dialog) {
        this.checkout = checkout;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        checkout.populatePaymentMethods(items);
        dialog.dismiss();
        checkout.restartToMain();
    }
}
