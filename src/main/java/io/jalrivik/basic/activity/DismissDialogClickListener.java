/*
 * Closes the given dialog and nothing more; the stored activity is not touched, so the payment
 * page stays as it was.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogClickListener
    implements View.OnClickListener {

    final AlertDialog dialog;
    final WorldPayPaymentWebViewActivity activity;

    DismissDialogClickListener(
        WorldPayPaymentWebViewActivity activity,
        AlertDialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
