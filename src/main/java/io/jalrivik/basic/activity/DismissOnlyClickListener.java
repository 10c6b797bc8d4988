/*
 * Click handler whose single action is dismissing the AlertDialog it was constructed with.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

class DismissOnlyClickListener implements View.OnClickListener {

    final CheckoutActivity2 checkout;
    final AlertDialog dialog;

    DismissOnlyClickListener(CheckoutActivity2 checkout, AlertDialog dialog) {
        this.checkout = checkout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
