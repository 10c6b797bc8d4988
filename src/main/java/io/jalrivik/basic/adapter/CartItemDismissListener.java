/*
 * Closes the cart-item edit dialog when its close control is tapped. The owning edit listener is
 * stored but not read by the click.
 */
package io.jalrivik.basic.adapter;

import android.app.AlertDialog;
import android.view.View;

class CartItemDismissListener implements View.OnClickListener {

    final CartItemEditListener owner;
    final AlertDialog dialog;

    CartItemDismissListener(CartItemEditListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
