/*
 * Click listener for the cancel button of an SSL error dialog: it cancels the SslErrorHandler so
 * the page is not loaded, ends the Apriva payment as failed through finishWithPaymentFailure, then
 * dismisses the dialog.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.SslErrorHandler;

class SslCancelDialogListener implements View.OnClickListener {
    final AprivaPaymentWebViewActivity activity;
    final SslErrorHandler handler;
    final AlertDialog dialog;

    SslCancelDialogListener(AprivaPaymentWebViewActivity activity, SslErrorHandler handler, AlertDialog dialog) {
        this.activity = activity;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        handler.cancel();
        activity.finishWithPaymentFailure();
        dialog.dismiss();
    }
}
