package io.jalrivik.basic.checkout2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.domain.Country;
import io.jalrivik.basic.rest.domain.DeliveryLocation;
import io.jalrivik.basic.rest.domain.DeliveryLocationCache;
import io.jalrivik.basic.rest.request.DeliveryQuotationRequest;
import io.jalrivik.basic.util.ContextHelper;

import java.util.ArrayList;
import java.util.List;

class SaveDeliveryLocationListener implements View.OnClickListener {

    final CheckoutDeliveryFragment fragment;
    final EditText line1Input, line2Input;
    final TextView countryView;
    final Country country;
    final AlertDialog dialog;
    final Button button;
    final LinearLayout layout;

    SaveDeliveryLocationListener(CheckoutDeliveryFragment fragment, EditText line1Input,
                                 EditText line2Input, TextView countryView, Country country,
                                 AlertDialog dialog, Button button, LinearLayout layout) {
        this.fragment = fragment;
        this.line1Input = line1Input;
        this.line2Input = line2Input;
        this.countryView = countryView;
        this.country = country;
        this.dialog = dialog;
        this.button = button;
        this.layout = layout;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onClick(View v) {
        String line1 = line1Input.getText().toString();
        String line2 = line2Input.getText().toString();
        // Countries marked city-editable take the city from the free-text input; others take it
        // from the suburb picked in citySelectedView.
        String city = fragment.countryView.isCityEditableCountry() ?
                fragment.editCityEdit.getText().toString() :
                fragment.citySelectedView.getText().toString();
        String stateName = fragment.stateView.getText().toString();
        String zip = fragment.zipCodeEdit.getText().toString();
        String localityName = countryView.getText().toString();

        if (line1 != null && !line1.equals("") && localityName != null && !localityName.equals("") &&
                fragment.isAddressValid(stateName, city, zip)) {

            fragment.deliveryLocation = new DeliveryLocation();
            fragment.deliveryLocation.setCity(city);
            fragment.deliveryLocation.setLine1(line1);
            fragment.deliveryLocation.setLine2(line2);
            fragment.deliveryLocation.setZip(zip);

            // Whitespace-only locality passes the check above, so this branch falls back to the
            // Country object's name.
            if (!localityName.trim().equalsIgnoreCase("")) {
                fragment.deliveryLocation.setCountry(localityName);
            } else {
                fragment.deliveryLocation.setCountry(country.getName());
            }

            // Fall back to the first cached delivery location when no country or state is selected
            ArrayList<DeliveryLocationCache> locations = ContextHelper.getDeliveryLocations(fragment.activity);
            if (locations.size() > 0) {
                DeliveryLocationCache tmp = locations.get(0);
                String state = tmp.getState();
                // This local country is the cached location's country string and hides the Country
                // field inside this block.
                String country = tmp.getCountry();
                // A selected country's code wins over the cached country. A selected state wins
                // over the cached state.
                fragment.deliveryLocation.setCountry(fragment.countryView != null ?
                        fragment.countryView.getCode() : country);
                fragment.deliveryLocation.setState(fragment.selectedState != null ?
                        fragment.selectedState.getState() : state);
            } else {
                // With no cached locations, a missing country or state becomes an empty string.
                fragment.deliveryLocation.setCountry(fragment.countryView != null ?
                        fragment.countryView.getCode() : "");
                fragment.deliveryLocation.setState(fragment.selectedState != null ?
                        fragment.selectedState.getState() : "");
            }

            // These fields keep the saved values for other parts of the fragment to use.
            fragment.selectedLine1 = line1;
            fragment.selectedLine2 = line2;
            fragment.selectedStateName = stateName;
            // currentState is what ZipCodeSelectListener checks before it will open the zip code
            // picker.
            fragment.currentState = fragment.selectedStateName;
            fragment.selectedCity = city;
            fragment.selectedZip = zip;
            fragment.selectedLocality = localityName;

            // The locality is put in front of buildAddressString's result, so a locality "X" shows
            // as "X, " followed by the joined address.
            localityName = localityName + ", " + fragment.buildAddressString(line1, line2, city, stateName, zip);

            fragment.deliveryLocationView.setText(localityName);

            List checkoutItems = fragment.buildCheckoutItems();
            DeliveryQuotationRequest deliveryQuotationRequest = new DeliveryQuotationRequest();
            deliveryQuotationRequest.setAddress(fragment.deliveryLocation);
            deliveryQuotationRequest.setPurchases(checkoutItems);
            Log.d("CheckoutAdditionalInfoDeliveryFragment", fragment.deliveryLocation.toString());
            // The quotation runs on the io scheduler and is delivered on the main thread to
            // DeliveryQuotationObserver, which receives the dialog, button and layout.
            fragment.deliveryQuotationService.fetchDeliveryQuotation(checkoutItems, fragment.deliveryLocation)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(fragment.new DeliveryQuotationObserver(dialog, button, layout));
        } else {
            line1Input.setError(null);
            if (line1 == null || line1.toString().trim().equals("")) {
                line1Input.setError("This field can not be blank");
            }
            // The toast appears on every failed save, whichever check failed.
            Toast.makeText(fragment.getContext(),
                    fragment.activity.getResources().getString(R.string.chekout_delivery_location_not_completed),
                    Toast.LENGTH_LONG).show();
        }
    }
}
