/*
 * Second choice of the PayCorp SSL warning dialog: the handler cancels the load and the dialog
 * closes. Unlike PayCorpSslCancelListener, it does not call cancelPaymentAndExit.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.SslErrorHandler;

class PayCorpSslProceedListener implements View.OnClickListener {

    final PayCorpPaymentCompleteActivity activity;
    final SslErrorHandler handler;
    final AlertDialog dialog;

    PayCorpSslProceedListener(PayCorpPaymentCompleteActivity activity, SslErrorHandler handler, AlertDialog dialog) {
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
