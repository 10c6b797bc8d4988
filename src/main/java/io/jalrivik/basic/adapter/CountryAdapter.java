/*
 * Adapter that exposes a fixed country list to a list view. Count and items come straight from the
 * list, and the row id is the position. Each row is drawn by DropdownAdapter.bindRow, using the
 * country's name as the label and selectedCountry as the value to match.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import io.jalrivik.basic.rest.domain.CountryView;

import java.util.List;

/**
 * Single-choice list of countries; the row whose name equals selectedCountry shows the selected
 * icon.
 */
public class CountryAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    private final String selectedCountry;

    private final List<CountryView> countries;

    /**
     * The list is kept as passed, not copied, so changing it later without notifying the adapter
     * leaves the view out of step. A null selectedCountry marks no row as selected.
     */
    public CountryAdapter(Context context, String selectedCountry, List<CountryView> countries) {
        this.inflater = LayoutInflater.from(context);
        this.selectedCountry = selectedCountry;
        this.countries = countries;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return DropdownAdapter.bindRow(inflater, convertView, parent, countries.get(position).getName(), selectedCountry);
    }
}
