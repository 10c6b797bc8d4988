/*
 * Opens the location picker when a business-specific field is tapped. It hands the picker that
 * field's label, its options and the TextView to fill, through the owner held by a
 * CurbsideInfoClickListener.
 */
package io.jalrivik.basic.adapter;

import android.view.View;
import android.widget.TextView;

import io.jalrivik.basic.util.helper.dao.BusinessSpecialInformation;

class BusinessFieldClickListener implements View.OnClickListener {
    final CurbsideInfoClickListener owner;
    final BusinessSpecialInformation information;
    final TextView view;

    BusinessFieldClickListener(CurbsideInfoClickListener owner, BusinessSpecialInformation information, TextView view){
        this.owner = owner;
        this.information = information;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        owner.owner.showLocationPicker(this.information.getLabel(), view, this.information.getOptions());
    }
}
