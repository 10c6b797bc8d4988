/*
 * Forwards a click to the fragment's applyCachedLocation. It passes along the address inputs and
 * labels captured when the listener was built. Nothing is read or changed here; the fragment
 * method does all the work.
 */
package io.jalrivik.basic.checkout2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Click handler that forwards the eight address inputs and labels to applyCachedLocation. Unlike
 * AddressSubmitListener, it carries no template, dialog, zip views or layouts.
 */
class ApplyAddressFieldsListener implements View.OnClickListener {

    final CheckoutDeliveryFragment fragment;
    final EditText line1Input, line2Input, cityInput, zipInput, suburbInput;
    final TextView countryLabel, stateLabel, suburbLabel;

    /**
     * Parameters run in the same order as applyCachedLocation takes them, with suburbLabel before
     * suburbInput, which differs from how the fields are grouped.
     */
    ApplyAddressFieldsListener(CheckoutDeliveryFragment fragment,
                                EditText line1Input, EditText line2Input, EditText cityInput,
                                TextView countryLabel, EditText zipInput, TextView stateLabel,
                                TextView suburbLabel, EditText suburbInput) {
        this.fragment = fragment;
        this.line1Input = line1Input;
        this.line2Input = line2Input;
        this.cityInput = cityInput;
        this.countryLabel = countryLabel;
        this.zipInput = zipInput;
        this.stateLabel = stateLabel;
        this.suburbLabel = suburbLabel;
        this.suburbInput = suburbInput;
    }

    @Override
    public void onClick(View v) {
        // Every argument is a view captured at construction; none is looked up again on the
        // fragment at click time.
        fragment.applyCachedLocation(line1Input, line2Input, cityInput, countryLabel,
                zipInput, stateLabel, suburbLabel, suburbInput);
    }
}
