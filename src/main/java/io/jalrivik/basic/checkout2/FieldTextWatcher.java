package io.jalrivik.basic.checkout2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Watches one input and, after every edit, reapplies the special-note values for the dynamic
 * fields. It uses the input's view id.
 */
class FieldTextWatcher implements TextWatcher {
    final CheckoutDeliveryFragment fragment;
    final View view;
    final EditText input;

    FieldTextWatcher(CheckoutDeliveryFragment fragment, View view, EditText input) {
        this.fragment = fragment;
        this.view = view;
        this.input = input;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Only this callback acts. Each keystroke reruns applySpecialNoteValueStatic, and
     * fragment.businessInfo must be non-null by the time the user types.
     */
    @Override
    public void afterTextChanged(Editable s) {
        CheckoutDeliveryFragment.applySpecialNoteValueStatic(fragment, fragment.specialNoteViewIds,
                fragment.businessInfo.getDynamicFields(), view, input.getId());
    }
}
