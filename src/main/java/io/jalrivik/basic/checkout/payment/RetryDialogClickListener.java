/*
 * Dismisses the retry dialog, then executes the task returned by the outer
 * WorldPayCompleteAsyncTask's createUserRetryTask, so the dialog is closed before the new attempt
 * starts.
 */
package io.jalrivik.basic.checkout.payment;

import android.app.AlertDialog;
import android.view.View;

class RetryDialogClickListener implements View.OnClickListener {
    final WorldPayCompleteAsyncTask outer;
    final AlertDialog dialog;

    RetryDialogClickListener(WorldPayCompleteAsyncTask outer, AlertDialog dialog) {

        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        WorldPayCompleteAsyncTask completeAsyncTask = outer.createUserRetryTask();
        completeAsyncTask.execute("");
    }
}
