/*
 * Click handler for the confirm button of the purchase-cancel dialog built in
 * CheckoutDialogs.showCancelPurchaseDialog. It hides the payment web view, shows the
 * cancelled-purchase message, closes the dialog and restarts the main screen through the owner.
 */
package io.jalrivik.basic.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

class CancelPurchaseClickListener implements View.OnClickListener {

    final CheckoutDialogs owner;
    final WebView webView;
    final TextView statusText;
    final Activity activity;
    final AlertDialog dialog;

    CancelPurchaseClickListener(CheckoutDialogs owner, WebView webView, TextView statusText, Activity activity, AlertDialog dialog) {
        this.owner = owner;
        this.webView = webView;
        this.statusText = statusText;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        webView.setVisibility(View.GONE);
        statusText.setText(activity.getResources().getString(R.string.checkout_screen_cancel_purchase));
        // The dialog is dismissed before restartMainActivity finishes the activity that the dialog
        // belongs to.
        dialog.dismiss();
        owner.restartMainActivity(activity);
    }
}
