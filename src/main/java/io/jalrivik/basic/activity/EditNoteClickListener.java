/*
 * Save handler for the item note dialog: it copies the typed text into the note view, relabels the
 * button with the edit-note string, then closes the dialog.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

class EditNoteClickListener implements View.OnClickListener {

    final AddItemNoteClickListener noteClickListener;
    final EditText text;
    final TextView view;
    final Button button;
    final AlertDialog dialog;

    EditNoteClickListener(AddItemNoteClickListener noteClickListener, EditText text, TextView view, Button button, AlertDialog dialog) {
        this.noteClickListener = noteClickListener;
        this.text = text;
        this.view = view;
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Empty input skips both updates, so the earlier note text and button label stay, but the
        // dialog is still dismissed below.
        if (!TextUtils.isEmpty(text.getText())) {
            view.setText(text.getText().toString());
            // The string resource is fetched through the owning AddItemNoteClickListener's
            // activity.
            button.setText(noteClickListener.activity.getResources().getString(R.string.product_screen_add2cart_edit_note_button));
        }
        dialog.dismiss();
    }
}
