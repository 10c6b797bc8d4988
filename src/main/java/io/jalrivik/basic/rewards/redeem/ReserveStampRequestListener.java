/*
 * Sends a reservation for the redeem flow. It replaces the redeem button with the progress area
 * showing "Redeeming...". It then runs a ReserveStampTask with the user's token, the adapter's
 * context cast to Activity, the request, and a ReserveStampCallback built on this listener, which
 * later clears the progress state.
 */
package io.jalrivik.basic.rewards.redeem;

import android.app.Activity;
import android.view.View;

import io.jalrivik.basic.rest.request.ReserveStampRequest;
import io.jalrivik.basic.stamp.reward.ReserveStampTask;
import io.jalrivik.basic.util.ContextHelper;

class ReserveStampRequestListener implements ReserveRequestCallback {

    final RedeemClickListener owner;

    ReserveStampRequestListener(final RedeemClickListener redeemClickListener){
        owner = redeemClickListener;
    }

    @Override
    public void onReserve(ReserveStampRequest reserveStampRequest) {
        owner.holder.redeemButton.setVisibility(View.GONE);
        owner.holder.progressArea.setVisibility(View.VISIBLE);
        owner.holder.processingText.setText("Redeeming...");
        // process the redeem request
        String[] tokenParams = {""};
        ReserveStampTask reserveStampTask = new ReserveStampTask(ContextHelper.getUserToken(
                owner.owner.context),
                (Activity) owner.owner.context,
                reserveStampRequest,
                new ReserveStampCallback(this));

        reserveStampTask.execute(tokenParams);
    }
}
