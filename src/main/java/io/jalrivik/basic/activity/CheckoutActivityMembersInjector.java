package io.jalrivik.basic.activity;

import d.MembersInjector;

import io.jalrivik.basic.api.CheckoutService;

public final class CheckoutActivityMembersInjector implements MembersInjector<CheckoutActivity2> {

    /**
     * Direct field write that replaces any checkoutService set before.
     */
    public static void injectStore(CheckoutActivity2 instance, CheckoutService checkoutService) {
        instance.checkoutService = checkoutService;
    }
}
