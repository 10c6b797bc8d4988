/*
 * On click, has the outer task's retryHelper show its retry dialog for that task's transaction id,
 * with PaymentType.CREDIT_CALL as the payment type.
 */
package io.jalrivik.basic.checkout.payment;

import android.view.View;

import io.jalrivik.basic.util.PaymentType;

class RetryOnClickListener implements View.OnClickListener {
    final WorldPayCompleteAsyncTask outer;

    RetryOnClickListener(WorldPayCompleteAsyncTask outer) {

        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.retryHelper.showRetryDialog(outer.activity, outer.transactionId, PaymentType.CREDIT_CALL);
    }
}
