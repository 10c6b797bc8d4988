/*
 * Opens the fragment's location picker with the states from deliveryLocationHelper.
 */
package io.jalrivik.basic.checkout2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.util.helper.BusinessDeliveryChangeType;

import java.util.List;

class StateSelectListener implements View.OnClickListener {
    final CheckoutDeliveryFragment fragment;
    final TextView stateView, cityView, postalView, countryView;
    final LinearLayout progressLayout;

    StateSelectListener(CheckoutDeliveryFragment fragment, TextView stateView, TextView cityView, TextView postalView, LinearLayout progressLayout, TextView countryView) {
        this.fragment = fragment;
        this.stateView = stateView;
        this.cityView = cityView;
        this.postalView = postalView;
        this.progressLayout = progressLayout;
        this.countryView = countryView;
    }

    @Override
    public void onClick(View v) {
        List<String> states = fragment.deliveryLocationHelper.getStateList();
        // The CHANGE_STATE name tells showLocationPicker what kind of change this is. The city,
        // postal, progress and country views are passed on so it can update them.
        fragment.showLocationPicker(v, "Select State", stateView, states,
                BusinessDeliveryChangeType.CHANGE_STATE.name(), cityView, postalView, progressLayout, countryView);
    }
}
