/*
 * Refreshes the rewards screen's cart badge when onChanged fires; RewardsFragment hands it to each
 * CampaignPagerAdapter it builds.
 */
package io.jalrivik.basic.cart;

import io.jalrivik.basic.rewards.redeem.ChangeListener;

class CartBadgeRefreshListener implements ChangeListener {
    final RewardsFragment rewardsFragment;

    CartBadgeRefreshListener(RewardsFragment rewardsFragment) {
        this.rewardsFragment = rewardsFragment;
    }

    @Override
    public void onChanged() {
        rewardsFragment.updateCartBadge();
    }
}
