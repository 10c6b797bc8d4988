/*
 * Dagger members injector that fills the two service fields of a CheckoutDeliveryFragment.
 * injectMembers takes one instance from each Provider and hands it to the matching static setter.
 * The static setters can also be called directly with services that are already built.
 */
package io.jalrivik.basic.checkout2;

import dagger.MembersInjector;
import javax.inject.Provider;

import io.jalrivik.basic.api.BusinessStoreService;
import io.jalrivik.basic.api.CheckoutService;

public final class CheckoutDeliveryFragmentMembersInjector implements MembersInjector<CheckoutDeliveryFragment> {

    /**
     * Writes straight into the fragment's field, so the field must be visible to this package.
     */
    public static void injectOrderThrottlingService(CheckoutDeliveryFragment instance, BusinessStoreService orderThrottlingService) {
        instance.orderThrottlingService = orderThrottlingService;
    }

    public static void injectDeliveryQuotationService(CheckoutDeliveryFragment instance, CheckoutService deliveryQuotationService) {
        instance.deliveryQuotationService = deliveryQuotationService;
    }

    private final Provider<BusinessStoreService> orderThrottlingServiceProvider;
    private final Provider<CheckoutService> deliveryQuotationServiceProvider;

    public CheckoutDeliveryFragmentMembersInjector(Provider<BusinessStoreService> orderThrottlingServiceProvider, Provider<CheckoutService> deliveryQuotationServiceProvider) {
        this.orderThrottlingServiceProvider = orderThrottlingServiceProvider;
        this.deliveryQuotationServiceProvider = deliveryQuotationServiceProvider;
    }

    @Override
    public void injectMembers(CheckoutDeliveryFragment instance) {
        // Each call asks the providers again, so whether two fragments share a service instance
        // depends on how the providers are scoped.
        injectOrderThrottlingService(instance, orderThrottlingServiceProvider.get());
        injectDeliveryQuotationService(instance, deliveryQuotationServiceProvider.get());
    }
}
