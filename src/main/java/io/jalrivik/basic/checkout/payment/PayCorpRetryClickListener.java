/*
 * Handles the server-error dialog's button for an NMI task. It dismisses the dialog, starts a
 * DeletePurchaseTask for the order with the task's views, and finishes the activity.
 */
package io.jalrivik.basic.checkout.payment;

import android.app.AlertDialog;
import android.view.View;

import io.jalrivik.basic.task.DeletePurchaseTask;

class PayCorpRetryClickListener implements View.OnClickListener{
    final NmiPaymentCompleteTask parentTask;
    final AlertDialog dialog;

    PayCorpRetryClickListener(NmiPaymentCompleteTask parentTask, AlertDialog dialog) {
        this.parentTask = parentTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        DeletePurchaseTask deletePurchaseTask = new DeletePurchaseTask(parentTask.activity,
                parentTask.orderTrxId, parentTask.progressLayout, false,
                parentTask.statusText);
        // The delete task is started before the activity finishes, reusing its progress layout and
        // status text.
        deletePurchaseTask.execute("");
        parentTask.activity.finish();
    }
}
