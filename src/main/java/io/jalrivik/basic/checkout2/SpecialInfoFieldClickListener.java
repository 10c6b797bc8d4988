/*
 * Opens the PickupNotesFragment dropdown dialog for one special information entry. The dialog is
 * given the entry's label and options, and labelView is passed along as the view involved in the
 * choice.
 */
package io.jalrivik.basic.checkout2;

import android.view.View;
import android.widget.TextView;

import io.jalrivik.basic.util.helper.dao.BusinessSpecialInformation;

class SpecialInfoFieldClickListener implements View.OnClickListener {
    final PickupNotesFragment fragment;
    final BusinessSpecialInformation info;
    final TextView labelView;

    SpecialInfoFieldClickListener(PickupNotesFragment fragment, BusinessSpecialInformation info, TextView labelView) {
        this.fragment = fragment;
        this.info = info;
        this.labelView = labelView;
    }

    @Override
    public void onClick(View view) {
        fragment.showDropdownDialog(info.getLabel(), labelView, info.getOptions());
    }
}
