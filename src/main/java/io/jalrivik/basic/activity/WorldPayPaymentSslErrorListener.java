/*
 * Click handler for the SSL error dialog raised by the WorldPay payment WebView client. A click
 * cancels the pending SslErrorHandler, so the WebView does not load the resource whose certificate
 * check failed, and then dismisses the dialog.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.SslErrorHandler;

/**
 * Listener to Worldpay payment {@link android.webkit.WebView} Ssl Handler
 */
class WorldPayPaymentSslErrorListener implements View.OnClickListener {

    final WorldPayPaymentWebViewActivity.PaymentWebViewClient paymentListener;
    final SslErrorHandler sslHandler;
    final AlertDialog errorDialog;

    WorldPayPaymentSslErrorListener(WorldPayPaymentWebViewActivity.PaymentWebViewClient paymentListener, SslErrorHandler sslHandler, AlertDialog errorDialog) {
        this.paymentListener = paymentListener;
        this.sslHandler = sslHandler;
        this.errorDialog = errorDialog;
    }

    @Override
    public void onClick(View view) {
        sslHandler.cancel();
        errorDialog.dismiss();
    }
}
