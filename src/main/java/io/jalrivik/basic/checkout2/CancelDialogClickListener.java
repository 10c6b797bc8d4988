/*
 * Click listener that dismisses the AlertDialog given to its constructor and changes no fragment
 * field, so nothing picked in that dialog is applied by this click.
 */
package io.jalrivik.basic.checkout2;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final CheckoutDeliveryFragment fragment;
    final AlertDialog dialog;

    CancelDialogClickListener(CheckoutDeliveryFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
