/*
 * Applies the edit dialog's quantity and note to the cart bundle through the cart adapter. A
 * quantity of 0 removes the bundle; any other value updates it with the new quantity and note.
 */
package io.jalrivik.basic.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class SaveCartItemListener implements View.OnClickListener {

    final CartItemEditListener owner;
    final EditText quantityInput;
    final TextView noteInput;
    final AlertDialog dialog;

    SaveCartItemListener(CartItemEditListener owner, EditText quantityInput, TextView noteInput, AlertDialog dialog) {
        this.owner = owner;
        this.quantityInput = quantityInput;
        this.noteInput = noteInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {

            int quantity = Integer.parseInt(this.quantityInput.getText().toString());

            if (quantity == 0) {
                owner.owner.removeBundle(owner.cartItem);
            } else {
                owner.owner.updateBundle(owner.cartItem, quantity, this.noteInput.getText().toString());
            }

            // The dialog closes only after the quantity parses. If parsing fails, the dialog stays
            // open and the cart adapter shows its message dialog.
            this.dialog.dismiss();

        } catch (NumberFormatException ex) {
            owner.owner.showCartMessageDialog();
        }
    }

}
