/*
 * Dismisses its dialog first, then calls finishAffinity on the checkout's activity, which finishes
 * that activity and those below it in the task with the same affinity.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

class FinishAffinityClickListener implements View.OnClickListener {

    final CheckoutActivity2 checkout;
    final AlertDialog dialog;

    FinishAffinityClickListener(CheckoutActivity2 checkout, AlertDialog dialog) {
        this.checkout = checkout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        checkout.activity.finishAffinity();
    }
}
