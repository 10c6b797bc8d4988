/*
 * Handles the save button of the cart item edit dialog. It parses the typed quantity and, through
 * the cart adapter reached via the owning EditCartItemListener, either removes the cart line or
 * updates it with the new quantity, then closes the dialog.
 */
package io.jalrivik.basic.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class CartQuantitySaveListener implements View.OnClickListener {

    final EditText quantityInput;
    final TextView subtotalView;
    final AlertDialog dialog;
    final EditCartItemListener owner;

    CartQuantitySaveListener(EditCartItemListener owner, EditText quantityInput, TextView subtotalView, AlertDialog dialog) {
        this.owner = owner;
        this.quantityInput = quantityInput;
        this.subtotalView = subtotalView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // Text that is not a plain int, such as an empty field, letters or a value past int
            // range, throws here. Both cart calls and the dismiss are then skipped, so the dialog
            // stays open and the cart message dialog is shown instead.
            int quantity = Integer.parseInt(quantityInput.getText().toString());
            // A quantity of zero removes the item from the cart
            if (quantity == 0) {
                owner.owner.removeSingleItem(owner.cartItem.getProductId(), owner.cartItem.getVariant().getTypeSku(), owner.cartItem.getAddons());
            } else {
                owner.owner.updateSingleItem(owner.cartItem.getProductId(), owner.cartItem.getVariant().getTypeSku(), owner.cartItem.getAddons(), quantity, subtotalView.getText().toString());
            }
            dialog.dismiss();
        } catch (NumberFormatException nfe) {
            owner.owner.showCartMessageDialog();
        }
    }

}
