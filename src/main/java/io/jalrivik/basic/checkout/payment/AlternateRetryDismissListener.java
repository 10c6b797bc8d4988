/*
 * Click handler that dismisses the dialog, drops the task's pending retry through
 * clearPendingRetry, and then finishes the task's activity, in that order.
 */
package io.jalrivik.basic.checkout.payment;

import android.app.AlertDialog;
import android.view.View;

class AlternateRetryDismissListener implements View.OnClickListener {

        AlertDialog dialog;
        final IpgPaymentTask task;

        AlternateRetryDismissListener(final IpgPaymentTask task, AlertDialog dialog) {
            this.task = task;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            dialog.dismiss();
            task.clearPendingRetry();
            task.activity.finish();

        }
    }
