/*
 * Handles the clear action of a reward selection: it reports an empty selection to the adapter's
 * selection listener, resets the row's label and hides its selected indicator, then dismisses the
 * dialog.
 */
package io.jalrivik.basic.rewards.redeem;

import android.app.Dialog;
import android.view.View;

import io.jalrivik.basic.rest.domain.rewards.RewardCartItem;

import java.util.ArrayList;

class ClearClickListener implements View.OnClickListener {
    final RewardItemAdapter.RewardItemViewHolder holder;
    final Dialog dialog;
    final RewardItemAdapter adapter;

    ClearClickListener(RewardItemAdapter adapter, RewardItemAdapter.RewardItemViewHolder holder, Dialog dialog) {
        this.adapter = adapter;
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A new empty list is passed, so adapter.selectedRewards itself is not emptied by this
        // call.
        adapter.selectionListener.onRewardsSelected(new ArrayList<RewardCartItem>());
        holder.selectRewardText.setText("No rewards Selected");
        holder.selectedIndicator.setVisibility(View.GONE);
        dialog.dismiss();
    }
}
