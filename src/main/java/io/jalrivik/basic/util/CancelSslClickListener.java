/*
 * Cancel handler for the SSL-error dialog. It rejects the page load through the handler, then
 * starts the payment-deletion task with isCancel false, which also finishes the activity, and
 * finally closes the dialog.
 */
package io.jalrivik.basic.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.widget.LinearLayout;
import android.widget.TextView;

class CancelSslClickListener implements View.OnClickListener {

    final CheckoutDialogs owner;
    final SslErrorHandler handler;
    final Activity activity;
    final String paymentInfo;
    final LinearLayout layout;
    final TextView messageView;
    final AlertDialog dialog;

    CancelSslClickListener(CheckoutDialogs owner, SslErrorHandler handler, Activity activity, String paymentInfo, LinearLayout layout, TextView messageView, AlertDialog dialog) {
        this.owner = owner;
        this.handler = handler;
        this.activity = activity;
        this.paymentInfo = paymentInfo;
        this.layout = layout;
        this.messageView = messageView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // cancel() tells the WebView not to go on loading the page that had the certificate error.
        handler.cancel();
        // Passing false makes runPaymentTask finish the activity right after it starts the task,
        // without waiting for the task to complete.
        CheckoutDialogs.startPaymentTask(owner, activity, paymentInfo,
                layout, messageView, false);
        dialog.dismiss();
    }
}
