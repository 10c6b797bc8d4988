/*
 * Click handler for the note dialog's close icon: it only dismisses the dialog, leaving the row's
 * note and the button label as they were.
 */
package io.jalrivik.basic.adapter;

import android.app.AlertDialog;
import android.view.View;

class NoteDialogCloseListener implements View.OnClickListener {

    final NoteButtonListener owner;
    final AlertDialog dialog;

    NoteDialogCloseListener(NoteButtonListener owner,AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
