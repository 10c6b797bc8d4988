/*
 * Closes the remove-from-cart dialog without changing the cart when its close icon is tapped.
 */
package io.jalrivik.basic.adapter;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final RemoveCartItemClickListener outer;
    final AlertDialog dialog;
    DismissDialogListener(RemoveCartItemClickListener outer,AlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
