package io.jalrivik.basic.service;

import d.a.b_2;

import f.a.a_2;

import io.jalrivik.basic.data.PreferenceStore;
import io.jalrivik.basic.data.RewardsRepository;

/**
 * Each get() pulls the repository and store from their providers and returns a new RewardsService.
 * Sharing follows the providers.
 */
public final class RewardsServiceFactory implements b_2<RewardsService> {
    private final a_2<RewardsRepository> rewardsApiProvider;
    private final a_2<PreferenceStore> cacheProvider;

    public RewardsServiceFactory(a_2<RewardsRepository> rewardsApiProvider, a_2<PreferenceStore> cacheProvider) {
        this.rewardsApiProvider = rewardsApiProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public RewardsService get() {
        return newInstance(rewardsApiProvider.get(), cacheProvider.get());
    }

    /**
     * Direct construction from ready dependencies, without providers.
     */
    public static RewardsService newInstance(RewardsRepository rewardsApi, PreferenceStore cache) {
        return new RewardsService(rewardsApi, cache);
    }

    public static RewardsServiceFactory create(a_2<RewardsRepository> rewardsApiProvider, a_2<PreferenceStore> cacheProvider) {
        return new RewardsServiceFactory(rewardsApiProvider, cacheProvider);
    }
}
