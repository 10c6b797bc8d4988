/*
 * Cancel choice of the PayCorp SSL warning dialog: the handler cancels the load that had the
 * certificate error, cancelPaymentAndExit cancels the payment, and the dialog closes.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.SslErrorHandler;

class PayCorpSslCancelListener implements View.OnClickListener {

    final PayCorpPaymentCompleteActivity activity;
    final SslErrorHandler handler;
    final AlertDialog dialog;

    PayCorpSslCancelListener(PayCorpPaymentCompleteActivity activity, SslErrorHandler handler, AlertDialog dialog) {
        this.activity = activity;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.handler.cancel();
        this.activity.cancelPaymentAndExit();
        this.dialog.dismiss();
    }
}
