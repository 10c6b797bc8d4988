/*
 * Replaces the adapter's selected rewards with the list it receives. The reference itself is
 * stored, so later changes to that list also show up in the adapter.
 */
package io.jalrivik.basic.rewards.redeem;

import io.jalrivik.basic.rest.domain.rewards.RewardCartItem;

import java.util.ArrayList;

class RewardListListener implements RewardsSelectedCallback {

    final StampCardAdapter owner;

    RewardListListener(final StampCardAdapter stampCardAdapter){
        owner = stampCardAdapter;
    }

    @Override
    public void onRewardsSelected(ArrayList<RewardCartItem> rewardCartItemArrayList) {
        owner.selectedRewardItems = rewardCartItemArrayList;
    }
}
