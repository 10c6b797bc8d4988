package io.jalrivik.basic.checkout2;

import android.app.AlertDialog;
import android.view.View;

/**
 * Dismisses the AlertDialog given to its constructor for a PickupNotesFragment; nothing is posted
 * or stored, so the field's earlier value is unchanged.
 */
class CloseFieldDialogClickListener implements View.OnClickListener {
    final PickupNotesFragment fragment;
    final AlertDialog dialog;

    CloseFieldDialogClickListener(PickupNotesFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
