/*
 * Confirms a reward selection dialog, and goes on to reservation only once the adapter holds at
 * least as many selected items as the stamp card has reward items.
 */
package io.jalrivik.basic.rewards.redeem;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.dao.rewards.StampCardView;

import java.util.ArrayList;

class ConfirmRedeemClickListener implements View.OnClickListener {

    final StampCardAdapter adapter;

    final Dialog dialog;

    final ArrayList rewardItems;

    final ReserveRequestCallback callback;

    final StampCardView stampCard;

    ConfirmRedeemClickListener(StampCardAdapter adapter, ArrayList rewardItems, Dialog dialog,
            ReserveRequestCallback callback, StampCardView stampCard) {
        this.adapter = adapter;
        this.rewardItems = rewardItems;
        this.dialog = dialog;
        this.callback = callback;
        this.stampCard = stampCard;
    }

    @Override
    public void onClick(View v) {
        // Example: with three reward items and two selected, 2 < 3, so a message is shown and the
        // dialog stays open.
        if (adapter.selectedRewardItems.size() < rewardItems.size()) {
            ContextHelper.showShortMessage("Please select All reward items to proceed",
                    (Activity) adapter.context);
        } else {
            // The dialog is closed first; then the reservation request is built from the card id
            // and the adapter's business id and handed to onReserve.
            dialog.dismiss();
            callback.onReserve(
                    adapter.buildReserveRequest(stampCard.getStampCardId(), adapter.businessId));
        }
    }
}
