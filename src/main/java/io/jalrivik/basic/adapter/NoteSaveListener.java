/*
 * Writes the typed note into the cart row when the note dialog's update button is clicked, then
 * closes the dialog.
 */
package io.jalrivik.basic.adapter;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

class NoteSaveListener implements View.OnClickListener {

    final NoteButtonListener owner;
    final EditText noteText;
    final TextView noteView;
    final AlertDialog dialog;

    NoteSaveListener(NoteButtonListener owner, EditText noteText,
                     TextView noteView, AlertDialog dialog) {
        this.owner = owner;
        this.noteText = noteText;
        this.noteView = noteView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Empty input changes nothing on the row, but the dialog is dismissed either way.
        if (!TextUtils.isEmpty(noteText.getText())) {
            noteView.setText(noteText.getText().toString());
            // owner.owner is the CartAdapter, whose context supplies the edit-note label for the
            // row's button.
            owner.button.setText(owner.owner.context.getResources().getString(R.string.product_screen_add2cart_edit_note_button));
        }
        dialog.dismiss();
    }
}
