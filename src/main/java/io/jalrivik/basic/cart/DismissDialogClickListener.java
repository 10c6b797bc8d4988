/*
 * Dismisses the dialog it was constructed with whenever the view it is attached to is clicked; it
 * also holds an AddRewardsFragment.
 */
package io.jalrivik.basic.cart;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final AddRewardsFragment host;
    final Dialog dialog;

    DismissDialogClickListener(AddRewardsFragment host, Dialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
