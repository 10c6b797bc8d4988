/*
 * Dagger members injector for the payment-complete activity. Each injectMembers call pulls one
 * CheckoutService from the provider and writes it into the activity's paymentService field through
 * the static helper. That helper is public and static, so it can be called without an injector
 * instance.
 */
package io.jalrivik.basic.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import io.jalrivik.basic.api.CheckoutService;

public final class PgwPaymentCompleteActivity_MembersInjector
        implements MembersInjector<JalrivikPgwPaymentCompleteActivity> {

    /**
     * Stores the given checkout service straight into the activity's paymentService field.
     */
    public static void injectPaymentRepository(JalrivikPgwPaymentCompleteActivity activity, CheckoutService checkoutService) {
        activity.paymentService = checkoutService;
    }

    /**
     * The provider is asked for a value on every injectMembers call, so whether activities share
     * an instance depends on the provider.
     */
    private final Provider<CheckoutService> checkoutServiceProvider;

    public PgwPaymentCompleteActivity_MembersInjector(Provider<CheckoutService> checkoutServiceProvider) {
        this.checkoutServiceProvider = checkoutServiceProvider;
    }

    @Override
    public void injectMembers(JalrivikPgwPaymentCompleteActivity instance) {
        injectPaymentRepository(instance, checkoutServiceProvider.get());
    }
}
