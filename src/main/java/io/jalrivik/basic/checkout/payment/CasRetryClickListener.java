/*
 * Click handler for the network-error dialog's retry button. It dismisses the dialog and then
 * starts a new CasPaymentTask with the old task's order data and views.
 */
package io.jalrivik.basic.checkout.payment;

import android.app.AlertDialog;
import android.view.View;

import io.jalrivik.basic.util.RetryType;

class CasRetryClickListener implements View.OnClickListener {

        AlertDialog dialog;
        final CasPaymentTask task;

        CasRetryClickListener(final CasPaymentTask task, AlertDialog dialog) {
            this.task = task;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            dialog.dismiss();
            // A fresh USER_RETRY task is needed because an AsyncTask runs only once. If this
            // attempt also fails, it saves the payment for later retry.
            new CasPaymentTask(task.amount, task.trxId, task.paymentUrl, task.activity, task.progressArea, task.errorView, RetryType.USER_RETRY).execute("");
        }
    }
