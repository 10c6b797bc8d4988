/*
 * Dismisses the given dialog when clicked and does nothing else; the owning RewardsClickListener
 * is held but not consulted.
 */
package io.jalrivik.basic.adapter;

import android.app.AlertDialog;
import android.view.View;

class DismissRewardsListener implements View.OnClickListener {
    final RewardsClickListener owner;
    final AlertDialog dialog;

    DismissRewardsListener(RewardsClickListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
