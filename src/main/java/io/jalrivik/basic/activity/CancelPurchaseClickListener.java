/*
 * Handles the confirm button of the payment cancel dialog by hiding the payment page, showing a
 * cancelling message, closing the dialog and starting a DeletePurchaseTask for the order. It reads
 * the activity's package-visible webView, processingText, progressArea and orderTrxId fields
 * directly, so these must be set before the dialog can be tapped.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.task.DeletePurchaseTask;

final class CancelPurchaseClickListener
    implements View.OnClickListener {

    final AlertDialog dialog;
    final WorldPayPaymentWebViewActivity activity;

    CancelPurchaseClickListener(
        WorldPayPaymentWebViewActivity activity,
        AlertDialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // The web page is hidden first, so only the progress area and its message remain while the
        // purchase is deleted.
        this.activity.webView.setVisibility(View.GONE);
        this.activity.processingText.setText(
            this.activity.getResources().getString(
                R.string.checkout_screen_cancel_purchase));
        this.dialog.dismiss();

        DeletePurchaseTask deletePurchaseTask =
            new DeletePurchaseTask(this.activity,
                this.activity.orderTrxId,
                this.activity.progressArea,
                true,
                this.activity.processingText);

        deletePurchaseTask.execute("");
    }
}
