/*
 * Click listener that only dismisses the alert dialog it was built with; its owner reference is
 * stored but never read.
 */
package io.jalrivik.basic.cart;

import android.app.AlertDialog;
import android.view.View;

class ConfirmDismissListener implements View.OnClickListener {

    final RewardsFragment2 owner;
    final AlertDialog dialog;

    ConfirmDismissListener(RewardsFragment2 owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
