package io.jalrivik.basic.adapter;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog. The cart screen reference is not used.
 */
class DialogDismissClickListener implements View.OnClickListener {
    final PurchaseHistoryAdapter cartScreen;
    final Dialog dialog;

    DialogDismissClickListener(PurchaseHistoryAdapter cartScreen1, Dialog dialog1) {
        cartScreen = cartScreen1;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
