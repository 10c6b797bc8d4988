/*
 * Click listener for confirming a PayCorp purchase cancel: it hides the payment web view, shows
 * the cancel-purchase text in the processing label, dismisses the dialog and then calls
 * returnToMain.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

class PayCorpCancelListener implements View.OnClickListener {
    final PayCorpPaymentCompleteActivity activity;
    final AlertDialog dialog;

    PayCorpCancelListener(PayCorpPaymentCompleteActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.webView.setVisibility(View.GONE);
        activity.processingText.setText(activity.getResources().getString(R.string.checkout_screen_cancel_purchase));
        dialog.dismiss();
        activity.returnToMain();
    }
}
