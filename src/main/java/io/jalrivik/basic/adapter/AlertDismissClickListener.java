package io.jalrivik.basic.adapter;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the dialog. The adapter reference is not used.
 */
class AlertDismissClickListener implements View.OnClickListener {
    final CartReOrderAdapter adapter;
    final AlertDialog dialog;

    AlertDismissClickListener(CartReOrderAdapter adapter1, AlertDialog dialog1) {
        adapter = adapter1;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
