package io.jalrivik.basic.checkout2;

import android.app.AlertDialog;
import android.view.View;

/**
 * Click handler that dismisses the AlertDialog it holds and writes nothing to the fragment, so
 * special information chosen earlier remains as it was.
 */
class CloseSpecialInfoDialogClickListener implements View.OnClickListener {
    final CheckoutDeliveryFragment fragment;
    final AlertDialog dialog;

    CloseSpecialInfoDialogClickListener(CheckoutDeliveryFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
