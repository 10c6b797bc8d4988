/*
 * Closes the AlertDialog given at construction whenever a view carrying this listener is clicked,
 * whichever view that is.
 */
package io.jalrivik.basic.task;

import android.app.AlertDialog;
import android.view.View;

/**
 * Listener that dismisses a dialog.
 *
 */
class PurchaseDisabledClickListener implements View.OnClickListener {

    final CheckoutTask owner;
    final AlertDialog dialog;

    PurchaseDisabledClickListener(CheckoutTask owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The click triggers only this dismissal and starts no other checkout step.
        this.dialog.dismiss();
    }
}
