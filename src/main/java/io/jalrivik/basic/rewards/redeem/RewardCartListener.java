/*
 * Records a chosen RewardCartItem for a reward list row. RewardsHelper checks whether the item's
 * group is already in the adapter's selectedRewards. If it is not, the item is appended; if it is,
 * RewardsHelper updates the list instead of adding a second entry. Either way the row's indicator
 * is shown and its label names the chosen product.
 */
package io.jalrivik.basic.rewards.redeem;

import android.app.Activity;
import android.view.View;

import io.jalrivik.basic.rest.domain.rewards.RewardCartItem;
import io.jalrivik.basic.util.helper.Rewards.RewardsHelper;

class RewardCartListener implements RewardItemCallback {
    final RewardItemAdapter.RewardItemViewHolder holder;
    final RewardItemAdapter adapter;

    RewardCartListener(RewardItemAdapter adapter, RewardItemAdapter.RewardItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onRewardItemSelected(RewardCartItem rewardCartItem) {
        // The adapter's context is cast to Activity, so a non-Activity context makes this throw
        // ClassCastException.
        RewardsHelper rewardsHelper = new RewardsHelper((Activity) adapter.context);

        if (!rewardsHelper.rewardCartGroupExistsOnSelectedRewardCartItemList(rewardCartItem, adapter.selectedRewards)) {
            adapter.selectedRewards.add(rewardCartItem);
        } else {
            rewardsHelper.updateSelectedRewardCartItem(rewardCartItem, adapter.selectedRewards);
        }

        holder.selectedIndicator.setVisibility(View.VISIBLE);

        holder.selectRewardText.setText(rewardCartItem.getCartItem().getProductName() + " selected");
    }
}
