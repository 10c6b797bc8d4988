package io.jalrivik.basic.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the typed add-to-cart quantity at 1 or more: a zero or a number that does not parse is
 * replaced by 1. An empty field is left alone while the user types.
 */
class QuantityTextWatcher implements TextWatcher {
    final ProductDetailActivity activity;
    final EditText quantityEditText;

    QuantityTextWatcher(ProductDetailActivity activity, EditText quantityEditText) {
        this.activity = activity;
        this.quantityEditText = quantityEditText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            return;
        }
        int quantity;
        try {
            quantity = Integer.parseInt(s.toString());
        } catch (NumberFormatException e) {
            quantity = 0;
        }
        if (quantity < 1) {
            quantityEditText.setText("1");
            quantityEditText.setSelection(1);
        }
    }
}
