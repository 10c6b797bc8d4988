/*
 * Switches the delivery form from location entry to manual entry. It then starts a
 * GeocodeAddressTask that turns the device's latitude and longitude into an address. The task gets
 * the five address inputs to fill and the progress bar to show. Setting fragment.manualEntry
 * records that switch for the fragment's other code.
 */
package io.jalrivik.basic.checkout2;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import io.jalrivik.basic.task.GeocodeAddressTask;
import io.jalrivik.basic.util.LocationHelper;

class FetchLocationsListener implements View.OnClickListener {

    final CheckoutDeliveryFragment fragment;
    final LinearLayout manualEntryLayout, locationEntryLayout, manualEntryFooter, locationEntryFooter;
    final ProgressBar progressBar;
    final EditText line1Input, line2Input, cityInput, stateInput, zipInput;

    FetchLocationsListener(CheckoutDeliveryFragment fragment, LinearLayout manualEntryLayout, LinearLayout locationEntryLayout,
                           LinearLayout manualEntryFooter, LinearLayout locationEntryFooter, ProgressBar progressBar,
                           EditText line1Input, EditText line2Input, EditText cityInput, EditText stateInput,
                           EditText zipInput) {
        this.fragment = fragment;
        this.manualEntryLayout = manualEntryLayout;
        this.locationEntryLayout = locationEntryLayout;
        this.manualEntryFooter = manualEntryFooter;
        this.locationEntryFooter = locationEntryFooter;
        this.progressBar = progressBar;
        this.line1Input = line1Input;
        this.line2Input = line2Input;
        this.cityInput = cityInput;
        this.stateInput = stateInput;
        this.zipInput = zipInput;
    }

    @Override
    public void onClick(View v) {
        // A new LocationHelper is made on each click, so the coordinates passed below are the ones
        // it reports at that moment.
        LocationHelper locationHelper = new LocationHelper(fragment.getContext());
        fragment.manualEntry = true;
        // The manual layout and footer are shown and the location ones hidden before the task
        // starts, so the inputs it fills are already on screen.
        manualEntryLayout.setVisibility(View.VISIBLE);
        locationEntryLayout.setVisibility(View.GONE);
        manualEntryFooter.setVisibility(View.VISIBLE);
        locationEntryFooter.setVisibility(View.GONE);
        new GeocodeAddressTask(locationHelper.getLatitude(), locationHelper.getLongitude(),
                fragment.getContext(), progressBar, line1Input, line2Input, cityInput, stateInput, zipInput)
                .execute("");
    }
}
