/*
 * Closes the given dialog when clicked. It keeps a CheckoutTask reference, but onClick only uses
 * the dialog.
 */
package io.jalrivik.basic.task;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final CheckoutTask screen;
    final AlertDialog currentDialog;

    DismissDialogClickListener(CheckoutTask screen, AlertDialog currentDialog) {
        this.screen = screen;
        this.currentDialog = currentDialog;
    }

    @Override
    public void onClick(View view) {
        currentDialog.dismiss();
    }
}
