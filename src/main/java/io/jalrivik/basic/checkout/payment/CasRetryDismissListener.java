/*
 * Click handler for the server-error dialog's button. It dismisses the dialog, removes the saved
 * CAS retry entry for this transaction, and then finishes the task's activity.
 */
package io.jalrivik.basic.checkout.payment;

import android.app.AlertDialog;
import android.view.View;

class CasRetryDismissListener implements View.OnClickListener {

        AlertDialog dialog;
        final CasPaymentTask task;

        CasRetryDismissListener(final CasPaymentTask task, AlertDialog dialog) {
            this.task = task;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            dialog.dismiss();
            task.clearSavedRetryPayment();
            task.activity.finish();

        }
    }
