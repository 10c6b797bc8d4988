/*
 * Applies a country tapped in a list dialog to the delivery form. The CountryView at that position
 * decides which city input is shown, becomes the fragment's countryView, and supplies the name
 * shown in nameView. The city text is then emptied and the dialog dismissed.
 */
package io.jalrivik.basic.checkout2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import io.jalrivik.basic.rest.domain.CountryView;

import java.util.List;

class CountryItemClickListener implements AdapterView.OnItemClickListener {
    final CheckoutDeliveryFragment fragment;
    final List countries;
    final TextView nameView, cityView;
    final AlertDialog dialog;

    CountryItemClickListener(CheckoutDeliveryFragment fragment, List countries, TextView nameView, TextView cityView, AlertDialog dialog) {
        this.fragment = fragment;
        this.countries = countries;
        this.nameView = nameView;
        this.cityView = cityView;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // countries must hold CountryView objects in the adapter's order, because position is used
        // as the index.
        CountryView item = (CountryView) countries.get(position);
        // For countries with editable cities, the city picker is swapped for a text field. Other
        // countries get the city picker back.
        if (item.isCityEditableCountry()) {
            fragment.selectableCityLayout.setVisibility(View.GONE);
            fragment.editCityLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.selectableCityLayout.setVisibility(View.VISIBLE);
            fragment.editCityLayout.setVisibility(View.GONE);
        }
        fragment.countryView = item;
        nameView.setText(item.getName());
        // The city text is emptied on every country change, so a city entered for the earlier
        // country is not carried over.
        cityView.setText("");
        dialog.dismiss();
    }
}
