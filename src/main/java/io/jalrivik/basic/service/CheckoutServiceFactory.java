/*
 * Dagger factory that builds a CheckoutService from a local data source, a checkout repository and
 * a preference store, taking one value from each provider per get() call.
 */
package io.jalrivik.basic.service;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.jalrivik.basic.data.CheckoutRepository;
import io.jalrivik.basic.data.LocalDataSource;
import io.jalrivik.basic.data.PreferenceStore;

public final class CheckoutServiceFactory implements Factory<CheckoutService> {
    private final Provider<LocalDataSource> checkoutCacheProvider;
    private final Provider<CheckoutRepository> checkoutApiProvider;
    private final Provider<PreferenceStore> cacheProvider;

    public CheckoutServiceFactory(Provider<LocalDataSource> checkoutCacheProvider, Provider<CheckoutRepository> checkoutApiProvider, Provider<PreferenceStore> cacheProvider) {
        this.checkoutCacheProvider = checkoutCacheProvider;
        this.checkoutApiProvider = checkoutApiProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public CheckoutService get() {
        // Every get() asks each provider again and returns a new service, so whether the
        // dependencies are shared depends on the providers' own scoping.
        return newInstance(checkoutCacheProvider.get(), checkoutApiProvider.get(), cacheProvider.get());
    }

    public static CheckoutService newInstance(LocalDataSource checkoutCache, CheckoutRepository checkoutApi, PreferenceStore cache) {
        return new CheckoutService(checkoutCache, checkoutApi, cache);
    }

    /**
     * Only stores the three providers; no service is built until get() is called.
     */
    public static CheckoutServiceFactory create(Provider<LocalDataSource> checkoutCacheProvider, Provider<CheckoutRepository> checkoutApiProvider, Provider<PreferenceStore> cacheProvider) {
        return new CheckoutServiceFactory(checkoutCacheProvider, checkoutApiProvider, cacheProvider);
    }
}
