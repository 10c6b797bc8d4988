/*
 * Opens a dropdown picker for one special information entry on the delivery fragment. The picker
 * is titled with the entry's label and lists its options, with labelView passed along as the
 * target view.
 */
package io.jalrivik.basic.checkout2;

import android.view.View;
import android.widget.TextView;

import io.jalrivik.basic.util.helper.dao.BusinessSpecialInformation;

class SpecialInfoClickListener implements View.OnClickListener {
    final CheckoutDeliveryFragment fragment;
    final BusinessSpecialInformation info;
    final TextView labelView;

    SpecialInfoClickListener(CheckoutDeliveryFragment fragment, BusinessSpecialInformation info, TextView labelView) {
        this.fragment = fragment;
        this.info = info;
        this.labelView = labelView;
    }

    @Override
    public void onClick(View view) {
        CheckoutDeliveryFragment.showDropdownPickerStatic(fragment, info.getLabel(), labelView, info.getOptions());
    }
}
