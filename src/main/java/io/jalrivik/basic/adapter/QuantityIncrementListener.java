/*
 * Raises the quantity in the edit dialog's input by one per click and rewrites the subtotal as the
 * fixed unit price times the new quantity, formatted in the context's currency. No upper limit is
 * applied here.
 */
package io.jalrivik.basic.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import io.jalrivik.basic.util.ContextHelper;

class QuantityIncrementListener implements View.OnClickListener {

    final EditText quantityInput;
    final TextView subtotalView;
    final double unitPrice;
    final CartAdapter owner;

    QuantityIncrementListener(CartAdapter owner, EditText quantityInput, TextView subtotalView, double unitPrice) {
        this.owner = owner;
        this.quantityInput = quantityInput;
        this.subtotalView = subtotalView;
        this.unitPrice = unitPrice;
    }

    @Override
    public void onClick(View v) {
        try {
            int quantity = Integer.parseInt(quantityInput.getText().toString());
            // E.g. 2 at a unit price of 4.0 becomes 3 with a subtotal of 12.0 before formatting.
            // Setting the text also fires any TextWatcher attached to the field.
            ++quantity;
            quantityInput.setText(String.valueOf(quantity));
            subtotalView.setText(ContextHelper.formatCurrency(owner.context,ContextHelper.formatAmount(String.valueOf(unitPrice * ((double) quantity)))));
        } catch (NumberFormatException nfe) {
            // Unparsable quantity: reset to a single item
            quantityInput.setText(String.valueOf(1));
            subtotalView.setText(ContextHelper.formatCurrency(owner.context,ContextHelper.formatAmount(String.valueOf(unitPrice * ((double) 1)))));
        }
    }
}
