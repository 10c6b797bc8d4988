/*
 * Lowers the quantity in the edit dialog's input by one per click and rewrites the subtotal as the
 * fixed unit price times the new quantity, formatted in the context's currency. A click at 0
 * changes nothing, so the count never goes below zero here.
 */
package io.jalrivik.basic.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import io.jalrivik.basic.util.ContextHelper;

class QuantityDecrementListener2 implements View.OnClickListener {

    final EditText quantityInput;
    final TextView subtotalView;
    final double unitPrice;
    final CartAdapter owner;

    QuantityDecrementListener2(CartAdapter owner, EditText quantityInput, TextView subtotalView, double unitPrice) {
        this.owner = owner;
        this.quantityInput = quantityInput;
        this.subtotalView = subtotalView;
        this.unitPrice = unitPrice;
    }

    @Override
    public void onClick(View v) {
        try {
            // E.g. 3 at a unit price of 2.5 becomes 2 with a subtotal of 5.0 before formatting. A
            // blank or non-numeric field throws and lands in the catch.
            int quantity = Integer.parseInt(quantityInput.getText().toString());
            if (quantity > 0) {
                --quantity;
                quantityInput.setText(String.valueOf(quantity));
                subtotalView.setText(ContextHelper.formatCurrency(owner.context,ContextHelper.formatAmount(String.valueOf(unitPrice * ((double) quantity)))));
            }
        } catch (NumberFormatException nfe) {
            // Unparsable quantity: reset to a single item
            quantityInput.setText(String.valueOf(1));
            subtotalView.setText(ContextHelper.formatCurrency(owner.context,ContextHelper.formatAmount(String.valueOf(unitPrice * ((double) 1)))));
        }
    }
}
