/*
 * Confirm button of the NMI cancel dialog: the payment web view hides, the cancel-purchase text
 * shows in its place, the dialog closes and goToMain takes the user back to the main screen.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

class NmiCancelConfirmListener implements View.OnClickListener{

    final NMIPaymentCompleteActivity activity;
    final AlertDialog dialog;

    NmiCancelConfirmListener(NMIPaymentCompleteActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.webView.setVisibility(View.GONE);
        activity.processingText.setText(activity.getResources().getString(R.string.checkout_screen_cancel_purchase));
        dialog.dismiss();
        activity.goToMain();
    }
}
