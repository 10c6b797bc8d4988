package io.jalrivik.basic.service;

import d.a.b_2;

import f.a.a_2;

import io.jalrivik.basic.data.CheckoutRepository;
import io.jalrivik.basic.data.LocalDataSource;
import io.jalrivik.basic.data.PreferenceStore;

/**
 * Each get() pulls the local cache, repository and store from their providers and builds a new
 * CheckoutService. Instances are shared only if the providers share them.
 */
public final class CheckoutServiceFactory implements b_2<CheckoutService> {
    private final a_2<LocalDataSource> checkoutCacheProvider;
    private final a_2<CheckoutRepository> checkoutApiProvider;
    private final a_2<PreferenceStore> cacheProvider;

    public CheckoutServiceFactory(a_2<LocalDataSource> checkoutCacheProvider, a_2<CheckoutRepository> checkoutApiProvider, a_2<PreferenceStore> cacheProvider) {
        this.checkoutCacheProvider = checkoutCacheProvider;
        this.checkoutApiProvider = checkoutApiProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public CheckoutService get() {
        return newInstance(checkoutCacheProvider.get(), checkoutApiProvider.get(), cacheProvider.get());
    }

    /**
     * Builds directly from ready dependencies, for callers that do not go through providers.
     */
    public static CheckoutService newInstance(LocalDataSource checkoutCache, CheckoutRepository checkoutApi, PreferenceStore cache) {
        return new CheckoutService(checkoutCache, checkoutApi, cache);
    }

    public static CheckoutServiceFactory create(a_2<LocalDataSource> checkoutCacheProvider, a_2<CheckoutRepository> checkoutApiProvider, a_2<PreferenceStore> cacheProvider) {
        return new CheckoutServiceFactory(checkoutCacheProvider, checkoutApiProvider, cacheProvider);
    }
}
