/*
 * Dagger members injector that fills RewardsFragment2.rewardsService. On each call injectMembers
 * takes a fresh value from the provider and assigns it through the static helper.
 */
package io.jalrivik.basic.cart;

import dagger.MembersInjector;
import javax.inject.Provider;

import io.jalrivik.basic.api.RewardsService;

public final class RewardsFragmentInjector implements MembersInjector<RewardsFragment2> {
    public static void injectRewardsService(RewardsFragment2 instance,
            RewardsService rewardsService) {
        // This is a direct field write, so rewardsService must stay non-private and in this
        // package.
        instance.rewardsService = rewardsService;
    }

    private final Provider<RewardsService> rewardsServiceProvider;

    public RewardsFragmentInjector(Provider<RewardsService> rewardsServiceProvider) {
        this.rewardsServiceProvider = rewardsServiceProvider;
    }

    @Override
    public void injectMembers(RewardsFragment2 instance) {
        injectRewardsService(instance, rewardsServiceProvider.get());
    }
}
