/*
 * Click handler for the cancel dialog's "keep paying" choice. It only dismisses the dialog and
 * leaves the web view, the activity and the payment as they were.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * Keeps the payment going: only the cancel dialog closes.
 */
class PgwCancelAbortListener implements View.OnClickListener {
    final JalrivikPgwPaymentCompleteActivity activity;
    final AlertDialog dialog;

    PgwCancelAbortListener(JalrivikPgwPaymentCompleteActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
