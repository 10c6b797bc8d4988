/*
 * Proceed handler for the SSL-error dialog in CheckoutDialogs. It tells the WebView to continue
 * loading despite the certificate error, then closes the dialog.
 */
package io.jalrivik.basic.util;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.SslErrorHandler;

class ProceedClickListener2 implements View.OnClickListener {

    final CheckoutDialogs owner;
    final SslErrorHandler handler;
    final AlertDialog dialog;

    ProceedClickListener2(CheckoutDialogs owner, SslErrorHandler handler, AlertDialog dialog) {
        this.owner = owner;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Once proceed is called the page load goes on with the certificate error accepted.
        handler.proceed();
        dialog.dismiss();
    }
}
