/*
 * Handles a button in an SSL error dialog: it calls cancel on the stored SslErrorHandler, which
 * stops the load of the page with the certificate error, and then closes the dialog.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.SslErrorHandler;

final class SslProceedClickListener implements View.OnClickListener {
    final SslErrorHandler handler;
    final AlertDialog dialog;
    final JalrivikPgwPaymentCompleteActivity activity;

    SslProceedClickListener(
        JalrivikPgwPaymentCompleteActivity activity,
        SslErrorHandler handler,
        AlertDialog dialog) {

        this.activity = activity;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.handler.cancel();
        this.dialog.dismiss();
    }
}
