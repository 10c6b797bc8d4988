/*
 * Click listener that cancels the held SslErrorHandler, stopping the load that hit the SSL error,
 * and dismisses the dialog; unlike SslCancelDialogListener it leaves the Apriva activity running.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.SslErrorHandler;

class SslProceedDialogListener implements View.OnClickListener {
    final AprivaPaymentWebViewActivity activity;
    final SslErrorHandler handler;
    final AlertDialog dialog;

    SslProceedDialogListener(AprivaPaymentWebViewActivity activity, SslErrorHandler handler, AlertDialog dialog) {
        this.activity = activity;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        handler.cancel();
        dialog.dismiss();
    }
}
