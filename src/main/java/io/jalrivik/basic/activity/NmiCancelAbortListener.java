/*
 * Back-out button of the NMI cancel confirmation: a click only dismisses the dialog, so the
 * payment screen and its web view stay as they were.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

class NmiCancelAbortListener implements View.OnClickListener {

    final NMIPaymentCompleteActivity activity;
    final AlertDialog dialog;

    NmiCancelAbortListener(NMIPaymentCompleteActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
