/*
 * Click handler for an SSL error dialog on the payment-complete screen. It cancels the pending
 * SslErrorHandler, so the WebView does not load the content whose certificate failed, then closes
 * the dialog.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.SslErrorHandler;

class SslErrorCancelListener implements View.OnClickListener {
    final JalrivikPgwPaymentCompleteActivity paymentActivity;
    final SslErrorHandler sslHandler;
    final AlertDialog errorDialog;

    SslErrorCancelListener(JalrivikPgwPaymentCompleteActivity paymentActivity, SslErrorHandler sslHandler, AlertDialog errorDialog) {
        this.paymentActivity = paymentActivity;
        this.sslHandler = sslHandler;
        this.errorDialog = errorDialog;
    }

    @Override
    public void onClick(View view) {
        sslHandler.cancel();
        errorDialog.dismiss();
    }
}
