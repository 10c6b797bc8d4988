/*
 * Opens a note-editing dialog when a cart row's note button is clicked. The dialog's text field is
 * prefilled from the row's special-instructions text, and its close and update controls get
 * NoteDialogCloseListener and NoteSaveListener, which reach the row's button and the adapter's
 * context back through this listener.
 */
package io.jalrivik.basic.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

class NoteButtonListener implements View.OnClickListener {

    final CartAdapter owner;
    final View view;
    final Button button;

    NoteButtonListener(CartAdapter owner, View view, Button noteBtn) {
        this.owner = owner;
        this.view = view;
        this.button = noteBtn;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
        // Inflated with no parent because the layout is handed to the dialog builder rather than
        // added to a view group.
        View layout = owner.inflater.inflate(R.layout.add_item_note_dialog_box, null);
        builder.setView(layout);
        final AlertDialog dialog = builder.create();
        final Button update = (Button) layout.findViewById(R.id.add2CartUpdateNoteBtn);
        final ImageView close = (ImageView) layout.findViewById(R.id.add2CartItemNoteDialogClose);
        TextView special_instructions = (TextView) view.findViewById(R.id.add2CartSpecialInstructions);
        final EditText noteText = (EditText) layout.findViewById(R.id.add2CartItemNote);
        // The row's text is copied into the editor only when it differs from the example
        // placeholder, so a row with no note yet opens with an empty field.
        if (!special_instructions.getText().equals(owner.context.getResources()
                .getString(R.string.product_screen_add2cart_add_a_note_example)))
            noteText.setText(special_instructions.getText().toString());

        close.setOnClickListener(new NoteDialogCloseListener(this, dialog));
        update.setOnClickListener(new NoteSaveListener(this,noteText, special_instructions, dialog));
        dialog.show();
    }
}
