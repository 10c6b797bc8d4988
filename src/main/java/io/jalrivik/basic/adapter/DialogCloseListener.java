/*
 * Click handler that dismisses the AlertDialog it was built with; it also holds the
 * EditCartItemListener that created it, though onClick reads only the dialog.
 */
package io.jalrivik.basic.adapter;

import android.app.AlertDialog;
import android.view.View;

class DialogCloseListener implements View.OnClickListener {

    final EditCartItemListener owner;
    final AlertDialog dialog;

    DialogCloseListener(EditCartItemListener owner,AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
