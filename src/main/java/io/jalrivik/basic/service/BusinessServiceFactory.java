package io.jalrivik.basic.service;

import d.a.b_2;

import f.a.a_2;

import io.jalrivik.basic.data.BusinessStoreRepository;
import io.jalrivik.basic.data.PreferenceStore;

/**
 * Each get() pulls both dependencies from their providers and builds a new BusinessService.
 * Whether the store and repository are shared depends on the providers, not on this class.
 */
public final class BusinessServiceFactory implements b_2<BusinessService> {
    private final a_2<PreferenceStore> cacheProvider;
    private final a_2<BusinessStoreRepository> remoteProvider;

    public BusinessServiceFactory(a_2<PreferenceStore> cacheProvider, a_2<BusinessStoreRepository> remoteProvider) {
        this.cacheProvider = cacheProvider;
        this.remoteProvider = remoteProvider;
    }

    @Override
    public BusinessService get() {
        return newInstance(cacheProvider.get(), remoteProvider.get());
    }

    /**
     * Builds directly from ready dependencies, without going through providers.
     */
    public static BusinessService newInstance(PreferenceStore cache, BusinessStoreRepository remote) {
        return new BusinessService(cache, remote);
    }

    public static BusinessServiceFactory create(a_2<PreferenceStore> cacheProvider, a_2<BusinessStoreRepository> remoteProvider) {
        return new BusinessServiceFactory(cacheProvider, remoteProvider);
    }
}
