/*
 * Handles the confirm button: it hands the adapter's selectedRewards to its selection listener,
 * then dismisses the dialog.
 */
package io.jalrivik.basic.rewards.redeem;

import android.app.Dialog;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final Dialog dialog;
    final RewardItemAdapter adapter;

    ConfirmClickListener(RewardItemAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The adapter's own list object is passed, not a copy.
        adapter.selectionListener.onRewardsSelected(adapter.selectedRewards);

        dialog.dismiss();
    }
}
