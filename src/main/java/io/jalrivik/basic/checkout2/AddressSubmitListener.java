package io.jalrivik.basic.checkout2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.rest.domain.AddressTemplate;

/**
 * Submit button of the address entry dialog. It keeps every view the dialog built and hands them
 * to validateAndSaveAddress. This class reads and checks no field itself.
 */
class AddressSubmitListener implements View.OnClickListener {

    final CheckoutDeliveryFragment fragment;
    final EditText line1Input, line2Input, cityInput, zipInput, suburbInput;
    final TextView countryLabel, stateLabel, suburbLabel, zipLabel;
    final AddressTemplate template;
    final String selectedCountry;
    final AlertDialog dialog;
    final LinearLayout suburbLayout, zipLayout;
    final Button submitButton;

    /**
     * Parameters follow validateAndSaveAddress's order except deliveryLocationView. That view is taken from
     * the fragment at click time rather than captured here, so the current view is always the one
     * used.
     */
    AddressSubmitListener(CheckoutDeliveryFragment fragment,
                          EditText line1Input, EditText line2Input, EditText cityInput,
                          TextView countryLabel, EditText zipInput, TextView stateLabel,
                          EditText suburbInput, AddressTemplate template, String selectedCountry,
                          AlertDialog dialog, TextView suburbLabel, LinearLayout suburbLayout,
                          TextView zipLabel, LinearLayout zipLayout, Button submitButton) {
        this.fragment = fragment;
        this.line1Input = line1Input;
        this.line2Input = line2Input;
        this.cityInput = cityInput;
        this.countryLabel = countryLabel;
        this.zipInput = zipInput;
        this.stateLabel = stateLabel;
        this.suburbInput = suburbInput;
        this.template = template;
        this.selectedCountry = selectedCountry;
        this.dialog = dialog;
        this.suburbLabel = suburbLabel;
        this.suburbLayout = suburbLayout;
        this.zipLabel = zipLabel;
        this.zipLayout = zipLayout;
        this.submitButton = submitButton;
    }

    @Override
    public void onClick(View v) {
        fragment.validateAndSaveAddress(line1Input, line2Input, cityInput, countryLabel,
                zipInput, stateLabel, suburbInput, template, selectedCountry,
                fragment.deliveryLocationView, dialog, suburbLabel, suburbLayout,
                zipLabel, zipLayout, submitButton);
    }
}
