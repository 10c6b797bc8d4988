/*
 * Asks the user to confirm redeeming the stamp card later. The dialog is shown on the adapter's
 * context, which must be an Activity, with the failure status and the buttons "Redeem Later" and
 * "No". The CancelRedeemClickListener it installs receives this object, which gives it the
 * adapter, the view holder and the card.
 */
package io.jalrivik.basic.rewards.redeem;

import android.app.Activity;
import android.view.View;

import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.dao.rewards.StampCardView;

class RedeemLaterClickListener implements View.OnClickListener {

    final StampCardAdapter owner;
    final StampCardAdapter.StampCardViewHolder holder;
    final StampCardView card;

    RedeemLaterClickListener(final StampCardAdapter stampCardAdapter,
                             final StampCardAdapter.StampCardViewHolder stampCardViewHolder,
                             final StampCardView stampCardModel){
       owner = stampCardAdapter;
       holder = stampCardViewHolder;
       card = stampCardModel;
    }

    @Override
    public void onClick(View view) {
        ContextHelper.showConfirmDialog("Do you want to redeem this reward later? Don't worry, your reward will be available for redeeming right here",
                null, (Activity) owner.context,
                ContextHelper.DialogStatus.FAILURE, "Redeem Later", "No",
                new CancelRedeemClickListener(this));
    }

}
