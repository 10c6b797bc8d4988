/*
 * Dagger members injector for PayCorpPaymentCompleteActivity. injectMembers gets a CheckoutService
 * from the stored provider and sets it as paymentService through injectStore. Other code can also
 * call injectStore directly with a ready instance.
 */
package io.jalrivik.basic.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import io.jalrivik.basic.api.CheckoutService;

public final class PayCorpPaymentCompleteActivity_MembersInjector implements MembersInjector<PayCorpPaymentCompleteActivity> {

    /**
     * Writes paymentService directly, replacing any earlier value, with no null check.
     */
    public static void injectStore(
            PayCorpPaymentCompleteActivity instance,
            CheckoutService paymentService) {
        instance.paymentService = paymentService;
    }

    private final Provider<CheckoutService> paymentServiceProvider;

    public PayCorpPaymentCompleteActivity_MembersInjector(Provider<CheckoutService> paymentServiceProvider) {
        this.paymentServiceProvider = paymentServiceProvider;
    }

    @Override
    public void injectMembers(PayCorpPaymentCompleteActivity instance) {
        // Provider.get runs on every injection, so whether activities share one instance depends
        // on the provider.
        injectStore(instance, paymentServiceProvider.get());
    }
}
