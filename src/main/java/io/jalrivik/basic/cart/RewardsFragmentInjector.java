package io.jalrivik.basic.cart;

import d.MembersInjector;

import io.jalrivik.basic.api.RewardsService;

/**
 * Sets rewardsService directly, so this class must stay in the fragment's package.
 */
public final class RewardsFragmentInjector implements MembersInjector<RewardsFragment2> {
    public static void injectRewardsService(RewardsFragment2 instance,
            RewardsService rewardsService) {
        instance.rewardsService = rewardsService;
    }
}
