package io.jalrivik.basic.adapter;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Dismisses the given dialog when clicked.
 */
class SupportDialogDismissListener implements View.OnClickListener {
    final PurchaseHistoryAdapter owner;
    final AlertDialog dialog;

    SupportDialogDismissListener(PurchaseHistoryAdapter owner1, AlertDialog dialog1) {
        owner = owner1;
        dialog = dialog1;
    }

    @Override
    public void onClick(View v) {
        // The owner reference is not used here.
        dialog.dismiss();
    }
}
