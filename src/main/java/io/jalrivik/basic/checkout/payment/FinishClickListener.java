/*
 * Closes the retry dialog, clears this transaction's stored retry entries, then finishes the
 * activity that PayCorpPaymentTask was run from.
 */
package io.jalrivik.basic.checkout.payment;

import android.app.AlertDialog;
import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final PayCorpPaymentTask outer;
    final AlertDialog dialog;

    FinishClickListener(PayCorpPaymentTask outer, AlertDialog dialog) {

        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        outer.removeRetryPayments();
        outer.activity.finish();
    }
}
