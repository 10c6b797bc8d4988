/*
 * Confirm handler for a checkout dialog: it refills the payment methods from the items, dismisses
 * the dialog, then submits the request captured when the listener was built.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

import io.jalrivik.basic.rest.request.CheckoutRequest;

import java.util.List;

class CheckoutConfirmClickListener implements View.OnClickListener {

    final CheckoutActivity2 checkout;
    final List items;
    final AlertDialog dialog;
    /**
     * Built before the click and submitted unchanged by onClick.
     */
    final CheckoutRequest request;

    CheckoutConfirmClickListener(final CheckoutActivity2 checkout, final List items, AlertDialog dialog, CheckoutRequest request) {
        this.checkout = checkout;
        this.items = items;
        this.dialog = dialog;
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        checkout.populatePaymentMethods(items);
        dialog.dismiss();
        checkout.submitCheckout(request);
    }
}
