/*
 * Click listener for an Apriva payment dialog whose onClick only dismisses the dialog it was built
 * with, leaving the activity as it is.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {
    final AprivaPaymentWebViewActivity activity;
    final AlertDialog dialog;

    DismissDialogClickListener2(AprivaPaymentWebViewActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
