/*
 * Click handler that only dismisses the dialog it holds; OrderTimeSelector attaches it to the
 * close icon of the date-time dialog.
 */
package io.jalrivik.basic.checkout2;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final OrderTimeSelector orderTimeHelper;
    final AlertDialog dialog;

    DismissDialogListener(OrderTimeSelector orderTimeHelper, AlertDialog dialog) {
        this.orderTimeHelper = orderTimeHelper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
