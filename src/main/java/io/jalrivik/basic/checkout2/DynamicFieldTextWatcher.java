/*
 * Posts a PickupNotesFragment's special info again each time the watched text changes, passing the
 * view captured at construction and the EditText's id.
 */
package io.jalrivik.basic.checkout2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

class DynamicFieldTextWatcher implements TextWatcher {
    final PickupNotesFragment fragment;
    final View view;
    final EditText editText;

    DynamicFieldTextWatcher(PickupNotesFragment fragment, View view, EditText editText) {
        this.fragment = fragment;
        this.view = view;
        this.editText = editText;
    }

    /**
     * Only afterTextChanged does any work; this callback and onTextChanged are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs once per edit, so every keystroke triggers a post with the fragment's current
        // special info ids and dynamic fields.
        fragment.postSpecialInfo(fragment.specialInfoIds, fragment.notesBusinessInfo.getDynamicFields(), view, editText.getId());
    }
}
