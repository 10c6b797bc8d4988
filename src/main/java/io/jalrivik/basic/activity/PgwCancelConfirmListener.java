/*
 * Click handler for the confirm button of the payment-cancel dialog. It hides the payment web
 * view, sets the processing text to the cancel-purchase string and dismisses the dialog. Only then
 * does it call the activity's returnToMain.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

/**
 * Confirms cancelling the payment, as NmiCancelConfirmListener does for NMI.
 */
class PgwCancelConfirmListener implements View.OnClickListener {
    final JalrivikPgwPaymentCompleteActivity activity;
    final AlertDialog dialog;

    PgwCancelConfirmListener(JalrivikPgwPaymentCompleteActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.webView.setVisibility(View.GONE);
        activity.processingText.setText(activity.getResources().getString(R.string.checkout_screen_cancel_purchase));
        dialog.dismiss();
        activity.returnToMain();
    }
}
