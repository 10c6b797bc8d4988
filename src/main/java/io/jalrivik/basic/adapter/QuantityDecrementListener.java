/*
 * Lowers the quantity in the cart edit dialog by one and shows the new subtotal. It reads the unit
 * price from the bundle being edited and the context from the cart adapter, both reached through
 * the owning edit listener.
 */
package io.jalrivik.basic.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import io.jalrivik.basic.util.ContextHelper;

class QuantityDecrementListener implements View.OnClickListener {

    final CartItemEditListener owner;
    final EditText quantityInput;
    final TextView subtotalView;

    QuantityDecrementListener(CartItemEditListener owner, EditText quantityInput, TextView subtotalView) {
        this.owner = owner;
        this.quantityInput = quantityInput;
        this.subtotalView = subtotalView;
    }

    @Override
    public void onClick(View v) {
        try {

            int quantity = Integer.parseInt(this.quantityInput.getText().toString());

            // Zero is the floor: at 0 a tap changes nothing. For example, from 3 at a price of 2.0
            // the field shows 2 and the subtotal shows 4.0 formatted as currency.
            if (quantity > 0) {
                this.quantityInput.setText(String.valueOf(quantity - 1));
                this.subtotalView.setText(ContextHelper.formatCurrency(this.owner.owner.context,ContextHelper.formatAmount(String.valueOf(this.owner.cartItem.getPrice() * (quantity - 1)))));
            }

        } catch (NumberFormatException ex) {
            this.quantityInput.setText(String.valueOf(1));
            this.subtotalView.setText(ContextHelper.formatCurrency(this.owner.owner.context,ContextHelper.formatAmount(String.valueOf(this.owner.cartItem.getPrice() * 1.0F))));
        }
    }

}
