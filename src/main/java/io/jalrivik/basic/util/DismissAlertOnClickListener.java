/*
 * Click listener attached to TermsDialogHelper's close button; it dismisses the alert dialog it
 * was built with, whichever view was clicked.
 */
package io.jalrivik.basic.util;

import android.app.AlertDialog;
import android.view.View;

class DismissAlertOnClickListener implements View.OnClickListener {
    final TermsDialogHelper owner;
    final AlertDialog dialog;

    DismissAlertOnClickListener(TermsDialogHelper owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
