package io.jalrivik.basic.checkout2;

import android.app.AlertDialog;
import android.view.View;

/**
 * Click listener whose only action is to dismiss its AlertDialog; no dropdown value is written to
 * the fragment, so the current choice stays as it is.
 */
class CloseDropdownDialogClickListener implements View.OnClickListener {
    final CheckoutDeliveryFragment fragment;
    final AlertDialog dialog;

    CloseDropdownDialogClickListener(CheckoutDeliveryFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
