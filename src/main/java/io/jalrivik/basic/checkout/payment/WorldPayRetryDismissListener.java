/*
 * Dismiss handler for an AprivaPaymentCompleteTask retry dialog: it closes the dialog, calls the
 * task's clearSavedRetryPayment, then finishes the task's activity, in that order.
 */
package io.jalrivik.basic.checkout.payment;

import android.app.AlertDialog;
import android.view.View;

class WorldPayRetryDismissListener implements View.OnClickListener {
    final AprivaPaymentCompleteTask task;
    final AlertDialog dialog;

    WorldPayRetryDismissListener(AprivaPaymentCompleteTask aprivaPaymentCompleteTask, AlertDialog alertDialog) {
        this.task = aprivaPaymentCompleteTask;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.task.clearSavedRetryPayment();
        this.task.activity.finish();
    }
}
