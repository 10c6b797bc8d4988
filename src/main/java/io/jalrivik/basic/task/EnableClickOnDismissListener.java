/*
 * Makes the CheckoutTask's checkoutButtonArea clickable again whenever the dialog closes, whatever
 * caused it to close.
 */
package io.jalrivik.basic.task;

import android.content.DialogInterface;

class EnableClickOnDismissListener implements DialogInterface.OnDismissListener {
    final CheckoutTask screen;

    EnableClickOnDismissListener(CheckoutTask screen) {
        this.screen = screen;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        screen.checkoutButtonArea.setClickable(true);
    }
}
