package io.jalrivik.basic.checkout2;

import android.app.AlertDialog;
import android.view.View;

/**
 * On click, closes only the AlertDialog passed in at construction and changes no fragment state,
 * so the country previously chosen is kept as it was.
 */
class CloseCountryDialogClickListener implements View.OnClickListener {
    final CheckoutDeliveryFragment fragment;
    final AlertDialog dialog;

    CloseCountryDialogClickListener(CheckoutDeliveryFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        dialog.dismiss();
    }
}
