/*
 * Starts cancelling a card's reservation when clicked. It swaps the cancel button for a progress
 * message and empties the owner's selected reward items. It then sends a CancelReserveStampRequest
 * for the card's reserve id through CancelReserveStampTask, whose result goes to
 * CancelRedeemCallback.
 */
package io.jalrivik.basic.rewards.redeem;

import android.app.Activity;
import android.view.View;

import io.jalrivik.basic.rest.request.CancelReserveStampRequest;
import io.jalrivik.basic.stamp.reward.CancelReserveStampTask;
import io.jalrivik.basic.util.ContextHelper;

import java.util.ArrayList;

class CancelRedeemClickListener implements View.OnClickListener {

    final RedeemLaterClickListener cancelHolder;

    CancelRedeemClickListener(RedeemLaterClickListener cancelHolder) {
        this.cancelHolder = cancelHolder;
    }

    @Override
    public void onClick(View v) {
        // The cancel button stays hidden until the callback shows it again on error, or shows the
        // redeem button on success, so a second tap cannot start another request while this one
        // runs.
        this.cancelHolder.holder.cancelButton.setVisibility(View.GONE);
        this.cancelHolder.holder.progressArea.setVisibility(View.VISIBLE);
        this.cancelHolder.holder.processingText.setText("Cancelling Redeem...");
        cancelHolder.owner.selectedRewardItems = new ArrayList<>();
        CancelReserveStampRequest request = new CancelReserveStampRequest();
        request.setReserveId(this.cancelHolder.card.getReserveId());
        // The owner's context must be an Activity, because the cast here and in the callback fails
        // otherwise.
        CancelReserveStampTask task = new CancelReserveStampTask(
                ContextHelper
                        .getUserToken(this.cancelHolder.owner.context),
                (Activity) this.cancelHolder.owner.context, request,
                new CancelRedeemCallback(this));
        task.execute("");
    }
}
