/*
 * On any dismissal of the dialog, makes the owner's checkoutButtonArea clickable again, reaching
 * that field directly on the CheckoutTask.
 */
package io.jalrivik.basic.task;

import android.content.DialogInterface;

/**
 * Listener for dialog dismissing.
 *
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {

    final CheckoutTask owner;

    DialogDismissListener(CheckoutTask owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.owner.checkoutButtonArea.setClickable(true);
    }
}
