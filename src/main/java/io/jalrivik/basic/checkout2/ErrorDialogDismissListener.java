/*
 * Button handler for an error dialog on the order summary screen. Its only action is dismissing
 * that dialog.
 */
package io.jalrivik.basic.checkout2;

import android.app.AlertDialog;
import android.view.View;

/**
 * Dismisses the dialog without touching any order summary state.
 */
class ErrorDialogDismissListener implements View.OnClickListener {

    final OrderSummaryFragment parent;
    final AlertDialog dialog;

    ErrorDialogDismissListener(OrderSummaryFragment parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
