package io.jalrivik.basic.checkout2;

import android.app.AlertDialog;
import android.view.View;

/**
 * Dismisses the AlertDialog it was built with when clicked and leaves the fragment's selection
 * fields untouched, so any earlier choice stays in place.
 */
class CloseCityDialogClickListener implements View.OnClickListener {
    final CheckoutDeliveryFragment fragment;
    final AlertDialog dialog;

    CloseCityDialogClickListener(CheckoutDeliveryFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

    }
}
