/*
 * Dagger members injector for CheckoutActivity2. injectMembers takes a CheckoutService from the
 * stored provider and hands it to the static injectStore, which sets the activity's
 * checkoutService field.
 */
package io.jalrivik.basic.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import io.jalrivik.basic.api.CheckoutService;

public final class CheckoutActivity2_MembersInjector implements MembersInjector<CheckoutActivity2> {

    /**
     * Direct field write that replaces any checkoutService set before.
     */
    public static void injectStore(CheckoutActivity2 instance, CheckoutService checkoutService) {
        instance.checkoutService = checkoutService;
    }

    /**
     * The provider is kept rather than resolved in the constructor, so a service is fetched only
     * when an activity is injected.
     */
    private final Provider<CheckoutService> checkoutServiceProvider;

    public CheckoutActivity2_MembersInjector(Provider<CheckoutService> checkoutServiceProvider) {
        this.checkoutServiceProvider = checkoutServiceProvider;
    }

    @Override
    public void injectMembers(CheckoutActivity2 instance) {
        injectStore(instance, checkoutServiceProvider.get());
    }
}
