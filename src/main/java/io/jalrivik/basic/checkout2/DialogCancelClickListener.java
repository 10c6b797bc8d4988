/*
 * Dismisses the AlertDialog it was built with when the bound view is tapped, acting as the cancel
 * action for a dialog shown by a DineInNotesFragment.
 */
package io.jalrivik.basic.checkout2;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    final DineInNotesFragment fragment;
    final AlertDialog dialog;

    DialogCancelClickListener(DineInNotesFragment fragment, AlertDialog alertDialog) {
        this.fragment = fragment;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
