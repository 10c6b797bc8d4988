/*
 * Click listener for a PayCorp payment dialog whose onClick only dismisses the dialog it was built
 * with, leaving the activity as it is.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

class DismissPayCorpDialogListener implements View.OnClickListener {
    final PayCorpPaymentCompleteActivity activity;
    final AlertDialog dialog;

    DismissPayCorpDialogListener(PayCorpPaymentCompleteActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
