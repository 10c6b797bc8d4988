package io.jalrivik.basic.activity;

import d.MembersInjector;

import io.jalrivik.basic.api.CheckoutService;

public final class PayCorpCompleteMembersInjector implements MembersInjector<PayCorpPaymentCompleteActivity> {

    /**
     * Writes paymentService directly, replacing any earlier value, with no null check.
     */
    public static void injectStore(
            PayCorpPaymentCompleteActivity instance,
            CheckoutService paymentService) {
        instance.paymentService = paymentService;
    }
}
