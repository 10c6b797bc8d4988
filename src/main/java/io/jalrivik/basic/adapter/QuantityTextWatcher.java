package io.jalrivik.basic.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the cart quantity a plain number: leading zeros are dropped, so "007" becomes "7" while "0"
 * stays, which CartQuantitySaveListener reads as a removal.
 */
class QuantityTextWatcher implements TextWatcher {
    final CartAdapter adapter;
    final EditText quantityEditText;

    QuantityTextWatcher(CartAdapter adapter, EditText quantityEditText) {
        this.adapter = adapter;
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
        String trimmed = s.toString().replaceFirst("^0+(?=\\d)", "");
        if (!trimmed.equals(s.toString())) {
            quantityEditText.setText(trimmed);
            quantityEditText.setSelection(trimmed.length());
        }
    }
}
