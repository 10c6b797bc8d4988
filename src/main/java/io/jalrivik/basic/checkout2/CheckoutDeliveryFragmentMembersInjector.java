package io.jalrivik.basic.checkout2;

import d.b_2;

import io.jalrivik.basic.api.BusinessStoreService;
import io.jalrivik.basic.api.CheckoutService;

/**
 * Static setters write the services straight into the fragment's fields, so those fields cannot be
 * private.
 */
public final class CheckoutDeliveryFragmentMembersInjector implements b_2<CheckoutDeliveryFragment> {

    public static void injectOrderThrottlingService(CheckoutDeliveryFragment instance, BusinessStoreService orderThrottlingService) {
        instance.orderThrottlingService = orderThrottlingService;
    }

    public static void injectDeliveryQuotationService(CheckoutDeliveryFragment instance, CheckoutService deliveryQuotationService) {
        instance.deliveryQuotationService = deliveryQuotationService;
    }
}
