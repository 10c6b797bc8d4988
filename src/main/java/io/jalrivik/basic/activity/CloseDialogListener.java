/*
 * Click listener that only dismisses the AlertDialog it was built with. onClick does not use the
 * GroupMembersDialogListener it keeps as owner.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {
    final GroupMembersDialogListener owner;
    final AlertDialog dialog;

    CloseDialogListener(GroupMembersDialogListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
