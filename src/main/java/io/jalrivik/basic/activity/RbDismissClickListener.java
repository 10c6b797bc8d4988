/*
 * Dialog button whose click only dismisses the AlertDialog it was given, and nothing else changes.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

class RbDismissClickListener implements View.OnClickListener {

    final AddItemNoteClickListener noteClickListener;
    final AlertDialog dialog;

    RbDismissClickListener(AddItemNoteClickListener noteClickListener, AlertDialog dialog) {
        this.noteClickListener = noteClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
