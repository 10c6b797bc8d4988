/*
 * Button handler for the dialog shown after a 5xx reply: it closes the dialog, drops this
 * transaction's stored retry entry, then finishes the current activity without opening another
 * screen.
 */
package io.jalrivik.basic.checkout.payment;

import android.app.AlertDialog;
import android.view.View;

class PayCorpRetryDismissListener implements View.OnClickListener {
    final PaymentCompleteAsyncTask task;
    final AlertDialog dialog;

    PayCorpRetryDismissListener(PaymentCompleteAsyncTask paymentCompleteAsyncTask, AlertDialog alertDialog) {
        this.task = paymentCompleteAsyncTask;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.task.clearPendingPayments();
        this.task.activity.finish();
    }
}
