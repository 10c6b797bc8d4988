/*
 * Records PAY_WITH_PAYPAL as the payment method, closes the dialog and submits the checkout
 * without any tip prompt check.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

import io.jalrivik.basic.rest.domain.PaymentMethod;

class PayWithPaypalClickListener implements View.OnClickListener {

    final CheckoutActivity2 checkout;
    final AlertDialog dialog;

    PayWithPaypalClickListener(final CheckoutActivity2 checkout, AlertDialog dialog) {
        this.checkout = checkout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        checkout.setPaymentMethod(PaymentMethod.PAY_WITH_PAYPAL.toString());
        dialog.dismiss();
        // The submit call receives PAY_NOW's name while the stored method stays PAY_WITH_PAYPAL.
        checkout.buildAndSubmitCheckout(PaymentMethod.PAY_NOW.name());
    }
}
