/*
 * Handles the network-error dialog's retry button. It dismisses the dialog, then runs a new
 * PayCorpPaymentTask copied from the outer task's fields in USER_RETRY mode, so a further failure
 * also stores a retry entry.
 */
package io.jalrivik.basic.checkout.payment;

import android.app.AlertDialog;
import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final PayCorpPaymentTask outer;
    final AlertDialog dialog;

    RetryClickListener(PayCorpPaymentTask outer, AlertDialog dialog) {

        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        (new PayCorpPaymentTask(outer.activity, outer.requestUrl, outer.orderTrxId, outer.orderAmount, outer.progressArea, outer.statusText, PayCorpPaymentTask.RetryMode.USER_RETRY)).execute("");
    }
}
