/*
 * Opens the city picker for the state currently chosen on the fragment. When currentState is set,
 * its localities are fetched from the delivery location helper and handed to the shared location
 * picker as a CHANGE_CITY request. Otherwise a short toast asks the user to pick a state first.
 */
package io.jalrivik.basic.checkout2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.applova.clermont.app.R;
import io.jalrivik.basic.util.helper.BusinessDeliveryChangeType;

import java.util.List;

class CityPickerClickListener implements View.OnClickListener {
    final CheckoutDeliveryFragment fragment;
    final TextView stateView, cityView, zipView;
    final LinearLayout layout;

    CityPickerClickListener(CheckoutDeliveryFragment fragment, TextView stateView, TextView cityView, LinearLayout layout, TextView zipView) {
        this.fragment = fragment;
        this.stateView = stateView;
        this.cityView = cityView;
        this.layout = layout;
        this.zipView = zipView;
    }

    @Override
    public void onClick(View view) {
        // Null and the empty string both count as no state; the null test runs first, so equals is
        // never called on null.
        if (fragment.currentState != null && !fragment.currentState.equals("")) {
            List<String> locality = fragment.deliveryLocationHelper.getLocalityFromState(fragment.currentState);
            // stateView is passed twice: once as the anchor argument and once among the four
            // address views the picker may update.
            CheckoutDeliveryFragment.showLocationPickerStatic(fragment, view, "Select City", stateView, locality, BusinessDeliveryChangeType.CHANGE_CITY.name(), stateView, cityView, layout, zipView);
        } else {
            Toast.makeText(fragment.getContext(), fragment.activity.getResources().getString(R.string.checkout_select_state), Toast.LENGTH_SHORT).show();
        }
    }
}
