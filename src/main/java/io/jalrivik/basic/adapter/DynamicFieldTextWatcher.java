/*
 * Reapplies curbside notes after each edit of a dynamic field input. afterTextChanged passes the
 * owner's add-on names, the business's dynamic fields, the container, the input's view id and the
 * whole current text to applyCurbsideNotes. The view id tells that method which field changed; the
 * other two callbacks do nothing.
 */
package io.jalrivik.basic.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;

class DynamicFieldTextWatcher implements TextWatcher{
    final CurbsideInfoClickListener owner;
    final ViewGroup container;
    final EditText input;

    DynamicFieldTextWatcher(CurbsideInfoClickListener owner, ViewGroup container, EditText input){
        this.owner = owner;
        this.container = container;
        this.input = input;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.owner.applyCurbsideNotes(owner.owner.addOnNames, owner.owner.businessInfo.getDynamicFields(),
                container, input.getId(),s.toString());

    }
}
