package io.jalrivik.basic.activity;

import d.b_2;

import io.jalrivik.basic.api.CheckoutService;

public final class PgwPaymentCompleteActivityMembersInjector
        implements b_2<JalrivikPgwPaymentCompleteActivity> {

    /**
     * Stores the given checkout service straight into the activity's paymentService field.
     */
    public static void injectPaymentRepository(JalrivikPgwPaymentCompleteActivity activity, CheckoutService checkoutService) {
        activity.paymentService = checkoutService;
    }
}
