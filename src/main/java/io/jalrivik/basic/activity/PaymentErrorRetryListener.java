/*
 * Button of the PayCorp payment error dialog: the dialog closes, notifyPaymentFailed reports the
 * failure, and the activity in the screen's activity field is finished.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

class PaymentErrorRetryListener implements View.OnClickListener {
    final PayCorpPaymentCompleteActivity activity;
    final AlertDialog dialog;

    PaymentErrorRetryListener(PayCorpPaymentCompleteActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.notifyPaymentFailed();
        activity.activity.finish();
    }
}
