/*
 * Answers the SSL error prompt built in CofRemovalActivity by cancelling the pending WebView load
 * through its SslErrorHandler, then closing the prompt dialog.
 */
package io.jalrivik.basic.activity.settings;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.SslErrorHandler;

class SslCancelListener implements View.OnClickListener {

    final CofRemovalActivity activity;
    final SslErrorHandler handler;
    final AlertDialog dialog;

    SslCancelListener(CofRemovalActivity activity, SslErrorHandler handler, AlertDialog dialog) {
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
