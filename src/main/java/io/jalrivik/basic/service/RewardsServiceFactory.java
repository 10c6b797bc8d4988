/*
 * Dagger factory that builds a RewardsService from a rewards repository and a preference store,
 * reading both providers afresh on each get().
 */
package io.jalrivik.basic.service;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.jalrivik.basic.data.PreferenceStore;
import io.jalrivik.basic.data.RewardsRepository;

public final class RewardsServiceFactory implements Factory<RewardsService> {
    private final Provider<RewardsRepository> rewardsApiProvider;
    private final Provider<PreferenceStore> cacheProvider;

    public RewardsServiceFactory(Provider<RewardsRepository> rewardsApiProvider, Provider<PreferenceStore> cacheProvider) {
        this.rewardsApiProvider = rewardsApiProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public RewardsService get() {
        return newInstance(rewardsApiProvider.get(), cacheProvider.get());
    }

    /**
     * Direct construction path that get() also uses; the argument order matches the RewardsService
     * constructor.
     */
    public static RewardsService newInstance(RewardsRepository rewardsApi, PreferenceStore cache) {
        return new RewardsService(rewardsApi, cache);
    }

    public static RewardsServiceFactory create(Provider<RewardsRepository> rewardsApiProvider, Provider<PreferenceStore> cacheProvider) {
        return new RewardsServiceFactory(rewardsApiProvider, cacheProvider);
    }
}
