/*
 * Retry button handler for the error dialog: it closes the dialog and starts a new task with the
 * same activity, views, transaction, amount and URL, in USER_RETRY mode so that another network
 * failure saves a retry entry.
 */
package io.jalrivik.basic.checkout.payment;

import android.app.AlertDialog;
import android.view.View;

class PaymentRetryClickListener implements View.OnClickListener {
    final PaymentCompleteAsyncTask task;
    final AlertDialog dialog;

    PaymentRetryClickListener(PaymentCompleteAsyncTask paymentCompleteAsyncTask, AlertDialog alertDialog) {
        this.task = paymentCompleteAsyncTask;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        new PaymentCompleteAsyncTask(this.task.activity, this.task.transactionId, this.task.orderAmount, this.task.progressArea, this.task.statusText, PayCorpPaymentTask.RetryMode.USER_RETRY,this.task.url).execute(new String[]{""});
    }
}
