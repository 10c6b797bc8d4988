/*
 * Click handler for the seat-count dialog's cancel button: it empties the given area text view,
 * then dismisses the dialog, so cancelling also wipes any area shown before.
 */
package io.jalrivik.basic.checkout2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

class ClearTextDismissListener implements View.OnClickListener {
    final DineInNotesFragment notesOwner;
    final TextView textView;
    final AlertDialog dialog;

    ClearTextDismissListener(DineInNotesFragment notesOwner, TextView textView, AlertDialog dialog) {
        this.notesOwner = notesOwner;
        this.textView = textView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        textView.setText("");
        dialog.dismiss();
    }
}
