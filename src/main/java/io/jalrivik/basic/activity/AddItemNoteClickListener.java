package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

/**
 * Opens a note editor over the item detail dialog. The Update button writes the edited text back
 * into that dialog's special-instructions view.
 */
class AddItemNoteClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;
    final Dialog dialog;

    AddItemNoteClickListener(ProductDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // show note dialog box on click of note
        AlertDialog.Builder noteBuilder = new AlertDialog.Builder(activity.hostActivity);
        // inflate note dialog view
        LayoutInflater noteDialogInflater = activity.getLayoutInflater();
        // Inflated with no parent because the AlertDialog becomes the view's container once it is
        // passed to setView.
        View noteDialogView = noteDialogInflater.inflate(R.layout.add_item_note_dialog_box, null);
        noteBuilder.setView(noteDialogView);
        final AlertDialog noteDialog = noteBuilder.create();

        Button update = (Button) noteDialogView.findViewById(R.id.add2CartUpdateNoteBtn);
        ImageView noteDialogIcon = (ImageView) noteDialogView.findViewById(R.id.add2CartItemNoteDialogClose);

        // get View element from item detail dialog
        Button addNote = (Button) dialog.findViewById(R.id.add2CartAddItemNoteBtn);
        final TextView specialInstructionText = (TextView) dialog.findViewById(R.id.add2CartSpecialInstructions);
        final EditText noteDialogText = (EditText) noteDialogView.findViewById(R.id.add2CartItemNote);
        // This placeholder text in the instructions view stands for "no note yet", so it is never
        // treated as a real note.
        String addNoteHere = activity.getResources().getString(R.string.product_screen_add2cart_add_a_note_example);

        // if special instructions are already there then populate accordingly
        if(!specialInstructionText.getText().equals(addNoteHere)) {
            // Prefill the editor with the existing note so that editing starts from it rather than
            // from a blank field.
            noteDialogText.setText(specialInstructionText.getText().toString());
        }

        // set close listener on cross sign of note dialog
        noteDialogIcon.setOnClickListener(new RbDismissClickListener(this, noteDialog));

        // set edit note listener on update button
        update.setOnClickListener(new EditNoteClickListener(this, noteDialogText, specialInstructionText, addNote, noteDialog));

        // roll out
        noteDialog.show();
    }
}
