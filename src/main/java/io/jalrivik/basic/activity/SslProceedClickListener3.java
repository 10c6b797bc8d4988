/*
 * Dialog button listener that calls cancel on the held SslErrorHandler, which stops the WebView
 * from loading the page that raised the SSL error.
 */
package io.jalrivik.basic.activity;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedClickListener3 implements DialogInterface.OnClickListener {
    final NMIPaymentCompleteActivity.PaymentWebViewClient client;
    final SslErrorHandler handler;

    SslProceedClickListener3(NMIPaymentCompleteActivity.PaymentWebViewClient client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }
}
