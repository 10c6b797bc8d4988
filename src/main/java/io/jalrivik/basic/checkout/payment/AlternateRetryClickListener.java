/*
 * Click handler for a retry button. It starts a fresh IpgPaymentTask carrying the old task's
 * amount, transaction, request id, activity and views, marked USER_RETRY, and then dismisses the
 * dialog.
 */
package io.jalrivik.basic.checkout.payment;

import android.app.AlertDialog;
import android.view.View;

import io.jalrivik.basic.util.RetryType;

class AlternateRetryClickListener implements View.OnClickListener {

        final IpgPaymentTask task;
        AlertDialog dialog;


        AlternateRetryClickListener(final IpgPaymentTask task, AlertDialog dialog) {
            this.task = task;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            // A new task is needed because an AsyncTask instance can be executed only once, and
            // the old one has already run.
            new IpgPaymentTask(task.orderAmount, task.orderTrxId, task.paymentRequestId, task.activity, task.progressLayout, task.statusText, RetryType.USER_RETRY).execute("");
            dialog.dismiss();
        }
    }
