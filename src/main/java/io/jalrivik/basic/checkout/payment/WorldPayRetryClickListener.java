/*
 * Retry handler for an AprivaPaymentCompleteTask dialog: it closes the dialog and starts a new
 * task with the same activity, transaction id, amount, progress view, reqId and error view, in
 * USER_RETRY mode.
 */
package io.jalrivik.basic.checkout.payment;

import android.app.AlertDialog;
import android.view.View;

class WorldPayRetryClickListener implements View.OnClickListener {
    final AprivaPaymentCompleteTask task;
    final AlertDialog dialog;

    WorldPayRetryClickListener(AprivaPaymentCompleteTask aprivaPaymentCompleteTask, AlertDialog alertDialog) {
        this.task = aprivaPaymentCompleteTask;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        new AprivaPaymentCompleteTask(this.task.activity, this.task.trxId, this.task.amount, this.task.progressArea, this.task.reqId, this.task.errorView, PayCorpPaymentTask.RetryMode.USER_RETRY).execute(new String[]{""});
    }
}
