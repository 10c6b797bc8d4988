/*
 * Confirms a reward choice made in a dialog. If at least one item is picked, it merges the first
 * item's group into the adapter's selected rewards, asks the callback to reserve against the stamp
 * card, then closes the dialog. If nothing is picked, it shows a short message and leaves the
 * dialog open.
 */
package io.jalrivik.basic.rewards.redeem;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import io.jalrivik.basic.rest.domain.rewards.RewardCartItem;
import io.jalrivik.basic.rest.request.ReserveStampRequest;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.Rewards.RewardsHelper;
import io.jalrivik.basic.util.helper.dao.rewards.StampCardView;

import java.util.ArrayList;

class AddRewardClickListener implements View.OnClickListener {

    final StampCardAdapter owner;
    /**
     * Raw list of the picked reward items; its first element decides whether the selection is
     * added to or updated.
     */
    final ArrayList items;
    final ReserveRequestCallback callback;
    final StampCardView card;
    final Dialog dialog;

    AddRewardClickListener(final StampCardAdapter stampCardAdapter,
                           final ArrayList<RewardCartItem> items,
                           final ReserveRequestCallback requestCallback,
                           final StampCardView stampCardModel,
                           final Dialog targetDialog){
        owner = stampCardAdapter;
        this.items = items;
        callback = requestCallback;
        card = stampCardModel;
        dialog = targetDialog;
    }

    @Override
    public void onClick(View view) {
        if (items.size() > 0) {

            // The adapter's context must be an Activity, as both this cast and the one for the
            // message below require.
            RewardsHelper rewardsHelper = new RewardsHelper((Activity) owner.context);

            // If the first item's reward group is not yet selected, all picked items are appended.
            // Otherwise the existing entry is updated from that first item alone.
            if (!rewardsHelper.rewardCartGroupExistsOnSelectedRewardCartItemList((RewardCartItem) items.get(0), owner.selectedRewardItems)) {
                owner.selectedRewardItems.addAll(items);
            }else{

                // Update selectedItemList
                RewardCartItem newRewardCartItem = (RewardCartItem) items.get(0);
                rewardsHelper.updateSelectedRewardCartItem(newRewardCartItem, owner.selectedRewardItems);
            }

            // trigger reserve request
            ReserveStampRequest request = owner.buildReserveRequest(card.getStampCardId(), owner.businessId);
            callback.onReserve(request);

            // Dismissal comes after the reserve call, so the dialog stays up if building or
            // sending the request throws.
            dialog.dismiss();
        } else {
            ContextHelper.showShortMessage("Please select a reward product to proceed", (Activity) owner.context);
        }
    }

}
