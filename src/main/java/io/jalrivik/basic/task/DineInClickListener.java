/*
 * Click listener for one collection-method choice: it asks the owning CheckoutTask to start
 * checkout with DINE_IN as a string, then dismisses the dialog it was given.
 */
package io.jalrivik.basic.task;

import android.app.AlertDialog;
import android.view.View;

import io.jalrivik.basic.rest.domain.CollectionMethod;

/**
 * Listener for "Dine In" button.
 *
 */
class DineInClickListener implements View.OnClickListener {

    final CheckoutTask owner;
    final AlertDialog dialog;

    DineInClickListener(CheckoutTask owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.owner.startCheckout(CollectionMethod.DINE_IN.toString());
        this.dialog.dismiss();
    }
}
