/*
 * Dialog button that gives up on the PayCorp payment: the dialog closes, cancelPaymentAndExit
 * runs, and then the activity held in the screen's activity field is finished.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

class PayCorpRetryListener implements View.OnClickListener {

    final PayCorpPaymentCompleteActivity activity;
    final AlertDialog dialog;

    PayCorpRetryListener(PayCorpPaymentCompleteActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.cancelPaymentAndExit();
        activity.activity.finish();
    }
}
