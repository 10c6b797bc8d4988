/*
 * Click handler that fills address views from the cached country location through
 * applyCachedCountryLocationStatic.
 */
package io.jalrivik.basic.checkout2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class LocationSearchListener implements View.OnClickListener {
    final CheckoutDeliveryFragment fragment;
    final EditText line1Input, line2Input;
    final TextView suburbView;

    LocationSearchListener(CheckoutDeliveryFragment fragment, EditText line1Input,
                           EditText line2Input, TextView suburbView) {
        this.fragment = fragment;
        this.line1Input = line1Input;
        this.line2Input = line2Input;
        this.suburbView = suburbView;
    }

    @Override
    public void onClick(View v) {
        // The two line inputs and the suburb view were captured at construction. The city,
        // city-edit, state and zip views are read from the fragment at click time.
        CheckoutDeliveryFragment.applyCachedCountryLocationStatic(fragment, line1Input, line2Input, fragment.citySelectedView,
                fragment.editCityEdit, fragment.stateView, suburbView,
                fragment.zipCodeEdit);
    }
}
