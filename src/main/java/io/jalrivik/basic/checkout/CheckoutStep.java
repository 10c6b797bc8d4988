/*
 * Names two checkout points: after payment method choice, and at order summary.
 */
package io.jalrivik.basic.checkout;

public enum CheckoutStep {

    AFTER_PAYMENT_METHOD_SELECTION,
    AT_ORDER_SUMMARY_SCREEN

}
