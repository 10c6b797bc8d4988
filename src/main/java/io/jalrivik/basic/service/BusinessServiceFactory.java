/*
 * Dagger factory that builds a BusinessService from a preference store and a business store
 * repository, taking one value from each provider on every get().
 */
package io.jalrivik.basic.service;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.jalrivik.basic.data.BusinessStoreRepository;
import io.jalrivik.basic.data.PreferenceStore;

public final class BusinessServiceFactory implements Factory<BusinessService> {
    private final Provider<PreferenceStore> cacheProvider;
    private final Provider<BusinessStoreRepository> remoteProvider;

    public BusinessServiceFactory(Provider<PreferenceStore> cacheProvider, Provider<BusinessStoreRepository> remoteProvider) {
        this.cacheProvider = cacheProvider;
        this.remoteProvider = remoteProvider;
    }

    @Override
    public BusinessService get() {
        // Argument order matches the constructor: preference store first, then repository.
        return newInstance(cacheProvider.get(), remoteProvider.get());
    }

    public static BusinessService newInstance(PreferenceStore cache, BusinessStoreRepository remote) {
        return new BusinessService(cache, remote);
    }

    /**
     * Static creator that only wraps the two providers; nothing is resolved until get() is called.
     */
    public static BusinessServiceFactory create(Provider<PreferenceStore> cacheProvider, Provider<BusinessStoreRepository> remoteProvider) {
        return new BusinessServiceFactory(cacheProvider, remoteProvider);
    }
}
