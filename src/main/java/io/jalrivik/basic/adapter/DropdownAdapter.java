/*
 * Adapter for a list of DynamicUiDropdown values, and home of the bindRow helper that
 * CountryAdapter also calls. getCount and getItem read the list, and the item id is the position.
 * getView passes each value and selectedValue to bindRow, which reuses or inflates a state-item
 * row, sets its text and toggles the two icons.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.domain.DynamicUiDropdown;

import java.util.List;

/**
 * Single-choice list of dropdown values, drawn like StateAdapter's rows. The row whose value
 * equals selectedValue shows the selected icon.
 */
public class DropdownAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    private final List<DynamicUiDropdown> dropdowns;

    private final String selectedValue;

    public DropdownAdapter(Context context, LayoutInflater inflater, List<DynamicUiDropdown> dropdowns, String selectedValue) {
        this.inflater = inflater;
        this.dropdowns = dropdowns;
        this.selectedValue = selectedValue;
    }

    @Override
    public int getCount() {
        return dropdowns.size();
    }

    @Override
    public Object getItem(int position) {
        return dropdowns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindRow(inflater, convertView, parent, dropdowns.get(position).getValue(), selectedValue);
    }

    /**
     * Fills a state-item row with the label and the selected or unselected icon.
     */
    static View bindRow(LayoutInflater inflater, View convertView, ViewGroup parent, String label, String selected) {
        // convertView is reused when the list offers one. Otherwise the row is inflated with
        // attachToRoot false, so the list view attaches it itself.
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.activity_checkout_delivery_location_state_item, parent, false);
        ((TextView) view.findViewById(R.id.stateName)).setText(label);
        // A null label never matches, and a null selected never matches because equals(null) is
        // false. For example, label "Ohio" with selected "Ohio" makes the selected icon visible,
        // while label "Utah" makes it GONE.
        boolean isSelected = label != null && label.equals(selected);
        ((ImageView) view.findViewById(R.id.stateSelected)).setVisibility(isSelected ? View.VISIBLE : View.GONE);
        ((ImageView) view.findViewById(R.id.stateUnSelected)).setVisibility(isSelected ? View.GONE : View.INVISIBLE);
        return view;
    }
}
