package io.jalrivik.basic.checkout2;

import android.view.View;

/**
 * Opens the suburb picker over fragment.suburbList and writes the choice into citySelectedView.
 * PostalCodeTextWatcher fills that list.
 */
class SuburbSelectListener implements View.OnClickListener {

    final CheckoutDeliveryFragment fragment;

    SuburbSelectListener(CheckoutDeliveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Nothing opens until a country is selected.
        if (fragment.countryView != null) {
            fragment.showDeliveryStatePicker("Select Suburb", fragment.citySelectedView, fragment.suburbList);
        }
    }
}
