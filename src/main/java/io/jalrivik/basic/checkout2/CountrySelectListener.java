/*
 * Opens the fragment's country picker titled "Select Country" over the given country list. It
 * writes the choice into countryView.
 */
package io.jalrivik.basic.checkout2;

import android.view.View;
import android.widget.TextView;

import java.util.List;

class CountrySelectListener implements View.OnClickListener {
    final CheckoutDeliveryFragment fragment;
    final TextView countryView;
    final List countries;

    CountrySelectListener(CheckoutDeliveryFragment fragment, TextView countryView, List countries) {
        this.fragment = fragment;
        this.countryView = countryView;
        this.countries = countries;
    }

    @Override
    public void onClick(View v) {
        // fragment.stateView is read at click time, so the picker gets the state view the fragment
        // holds now.
        fragment.showCountryPicker(v, "Select Country", countryView,
                countries, fragment.stateView);
    }
}
