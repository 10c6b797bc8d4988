/*
 * Retry button handler for the NMI error dialog; it dismisses the dialog and runs a new task for
 * the same order, marked USER_RETRY.
 */
package io.jalrivik.basic.checkout.payment;

import android.app.AlertDialog;
import android.view.View;

class UserRetryClickListener implements View.OnClickListener{


    final NmiPaymentCompleteTask parentTask;
    final AlertDialog dialog;

    UserRetryClickListener(NmiPaymentCompleteTask parentTask, AlertDialog dialog) {
        this.parentTask = parentTask;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // USER_RETRY makes another network failure store a retry entry and show the dialog again.
        NmiPaymentCompleteTask nmiPaymentCompleteAsyncTask = new NmiPaymentCompleteTask(parentTask.activity, parentTask.paymentRequestId,  parentTask.orderTrxId, parentTask.orderAmount, parentTask.progressLayout,parentTask.statusText, PayCorpPaymentTask.RetryMode.USER_RETRY);
        nmiPaymentCompleteAsyncTask.execute("");
    }
}
