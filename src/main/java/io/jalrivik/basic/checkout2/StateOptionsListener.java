/*
 * Opens the state picker for the selected country. It does nothing while no country is selected.
 */
package io.jalrivik.basic.checkout2;

import android.view.View;

import io.jalrivik.basic.util.ContextHelper;

import java.util.List;

class StateOptionsListener implements View.OnClickListener {

    final CheckoutDeliveryFragment fragment;

    StateOptionsListener(CheckoutDeliveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.countryView != null) {
            // States cached in statesByCountry for the country code are used first. Only a missing
            // entry falls back to ContextHelper.getStatesForCountry.
            List states = fragment.statesByCountry.get(fragment.countryView.getCode()) == null ?
                    ContextHelper.getStatesForCountry(fragment.getContext(), fragment.countryView.getCode()) :
                    fragment.statesByCountry.get(fragment.countryView.getCode());

            fragment.showStatePicker("Select State", fragment.stateView, states);
        }
    }
}
