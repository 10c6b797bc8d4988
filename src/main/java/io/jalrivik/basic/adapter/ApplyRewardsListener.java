package io.jalrivik.basic.adapter;

import android.app.AlertDialog;
import android.view.View;

/**
 * Sends the owner's campaign, buttons, points view, index and this dialog on to
 * owner.outer.redeemCampaign. The dialog is not closed here.
 */
class ApplyRewardsListener implements View.OnClickListener{
    final RewardsClickListener owner;
    final AlertDialog dialog;

    ApplyRewardsListener(RewardsClickListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.outer.redeemCampaign(owner.campaign, owner.redeem, owner.selected, dialog,
                owner.points,owner.position);
    }
}
