/*
 * Handles a click on one flattened reward row by opening the adapter's selection dialog for that
 * row's products, reward item id and group id. The SelectedRewardCallback it passes holds this
 * listener, so the later choice updates this row's holder.
 */
package io.jalrivik.basic.rewards.redeem;

import android.view.View;

import io.jalrivik.basic.util.helper.dao.rewards.RewardItemForFlatMap;

class RewardClickListener implements View.OnClickListener {
    final RewardItemAdapter.RewardItemViewHolder holder;
    final RewardItemForFlatMap item;
    final RewardItemAdapter adapter;

    RewardClickListener(RewardItemAdapter adapter, RewardItemAdapter.RewardItemViewHolder holder, RewardItemForFlatMap item) {
        this.holder = holder;
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.showSelectionDialog(holder, item.getProducts(), item.getRewardItemId(), item.getGroupId(), new SelectedRewardCallback(this));
    }
}
