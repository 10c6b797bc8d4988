/*
 * Handles the cash-on-collect choice in a payment dialog. It records the method on the checkout,
 * closes the dialog, and then either opens the tip prompt or submits the checkout at once,
 * depending on the business domain and the tip prompt setting.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

import com.annimon.stream.Optional;

import io.jalrivik.basic.checkout.CheckoutStep;
import io.jalrivik.basic.rest.domain.PaymentMethod;
import io.jalrivik.basic.util.helper.BusinessHelper;

class CashOnCollectClickListener implements View.OnClickListener {

    final CheckoutActivity2 checkout;
    final AlertDialog dialog;

    CashOnCollectClickListener(final CheckoutActivity2 checkout, AlertDialog dialog) {
        this.checkout = checkout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The method is stored before the branch below, so both paths run with it already set.
        checkout.setPaymentMethod(PaymentMethod.CASH_ON_COLLECT.toString());
        dialog.dismiss();

        final Optional<String> businessDomain = BusinessHelper.getBusinessDomain(checkout.activity.getApplicationContext());

        // Outside the clover domain, the tip prompt may be due right after the payment method is chosen
        if (businessDomain.isPresent() && !businessDomain.get().equals("clover")
                && BusinessHelper.getTipSelectionPromptDisplay(checkout.activity.getApplicationContext())
                .equals(CheckoutStep.AFTER_PAYMENT_METHOD_SELECTION)) {
            checkout.showTipDialog();
        } else {
            // An absent business domain also lands here. The submit call gets name() while the
            // stored method came from toString(), both of CASH_ON_COLLECT.
            checkout.buildAndSubmitCheckout(PaymentMethod.CASH_ON_COLLECT.name());
        }
    }
}
