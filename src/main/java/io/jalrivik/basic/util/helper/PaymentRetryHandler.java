/*
 * Declares the callbacks a payment flow reports to: storing a payment type for retry, success,
 * failure, and a network error for a request id.
 */
package io.jalrivik.basic.util.helper;

import io.jalrivik.basic.util.PaymentType;

public interface PaymentRetryHandler {
    public void addRetryPaymentToSharedPreference(PaymentType paymentType);
    public void onPaymentSuccess(Object object);
    public void onPaymentFailure(Object object);
    public void networkErrorFlowHandle(String inRequestId);
}
