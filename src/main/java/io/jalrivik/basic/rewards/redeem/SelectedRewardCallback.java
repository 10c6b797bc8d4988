/*
 * Reacts to a choice made in a dialog opened by RewardClickListener. It shows that listener's row
 * indicator and product label, appends the item to the adapter's selectedRewards, and immediately
 * sends the whole list to the selection listener.
 */
package io.jalrivik.basic.rewards.redeem;

import android.view.View;

import io.jalrivik.basic.rest.domain.rewards.RewardCartItem;

class SelectedRewardCallback implements RewardItemCallback {

    final RewardClickListener parent;

    SelectedRewardCallback(RewardClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onRewardItemSelected(RewardCartItem rewardCartItem) {
        parent.holder.selectedIndicator.setVisibility(View.VISIBLE);
        parent.holder.selectRewardText.setText(rewardCartItem.getCartItem().getProductName() + " selected");
        // This appends without checking for an existing entry of the same group, unlike
        // RewardCartListener.
        parent.adapter.selectedRewards.add(rewardCartItem);
        parent.adapter.selectionListener.onRewardsSelected(parent.adapter.selectedRewards);
    }
}
