/*
 * Click handler for PurchaseHistoryAdapter dialogs built with the support library's AlertDialog,
 * rather than the framework AlertDialog used by AlertDismissClickListener.
 */
package io.jalrivik.basic.adapter;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Dismisses the given dialog when clicked.
 */
class SupportDialogDismissListener implements View.OnClickListener {
    final PurchaseHistoryAdapter owner;
    final AlertDialog dialog;

    SupportDialogDismissListener(PurchaseHistoryAdapter owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
