/*
 * Handles a tap on an SSL-error dialog button for the web view client of
 * WorldPayPaymentWebViewActivity. The tap cancels the pending SSL error and closes the dialog.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.SslErrorHandler;

 class SslProceedClickListener2 implements View.OnClickListener {

    final WorldPayPaymentWebViewActivity.PaymentWebViewClient webViewClient;
    final SslErrorHandler handler;
    final AlertDialog dialog;

    SslProceedClickListener2(WorldPayPaymentWebViewActivity.PaymentWebViewClient client, SslErrorHandler handler, AlertDialog dialog) {
        this.webViewClient = client;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // cancel() tells the WebView not to go on loading the resource whose certificate failed.
        handler.cancel();
        dialog.dismiss();
    }
}
