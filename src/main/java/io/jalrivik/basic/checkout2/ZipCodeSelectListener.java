/*
 * Opens the zip code picker over the localities of the current state. It needs a state to be
 * chosen first.
 */
package io.jalrivik.basic.checkout2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.helper.BusinessDeliveryChangeType;

import java.util.List;

class ZipCodeSelectListener implements View.OnClickListener {

    final CheckoutDeliveryFragment fragment;
    final TextView stateView, zipView, zipLabel;
    final LinearLayout progressLayout;

    ZipCodeSelectListener(CheckoutDeliveryFragment fragment, TextView stateView, TextView zipView, LinearLayout progressLayout, TextView zipLabel) {
        this.fragment = fragment;
        this.stateView = stateView;
        this.zipView = zipView;
        this.progressLayout = progressLayout;
        this.zipLabel = zipLabel;
    }

    @Override
    public void onClick(View v) {
        // A null or empty currentState means no state is chosen, so a toast asks for one instead
        // of opening an empty picker.
        if (fragment.currentState != null && !fragment.currentState.equals("")) {
            List<String> postalCodes = fragment.deliveryLocationHelper.getLocalityFromState(fragment.currentState);
            // The CHANGE_ZIP name marks the kind of change. stateView is passed both as the
            // picker's text view and again after zipView.
            fragment.showLocationPicker(v, "Select Zip Code", stateView, postalCodes,
                    BusinessDeliveryChangeType.CHANGE_ZIP.name(), zipView, stateView, progressLayout, zipLabel);
        } else {
            Toast.makeText(fragment.getContext(), fragment.activity.getResources().getString(R.string.checkout_select_state), Toast.LENGTH_SHORT).show();
        }
    }
}
