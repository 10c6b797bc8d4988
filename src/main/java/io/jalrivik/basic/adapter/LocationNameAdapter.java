/*
 * Lists delivery location names in a list view and marks the name equal to the selection given at
 * construction. It shows the selected icon on that row and the unselected icon on every other row.
 * The selection is fixed for the adapter's lifetime.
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

import java.util.List;

public class LocationNameAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> locations;
    private String selectedLocation;
    private Context context;

    public LocationNameAdapter(Context context, List<String> locations, String selectedLocation) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.locations = locations;
        this.selectedLocation = selectedLocation;
    }

    @Override
    public int getCount() {
        return locations.size();
    }

    @Override
    public Object getItem(int position) {
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The cast holds because the backing list contains only strings.
        String location = (String) this.getItem(position);

        if(view == null) {
            view = inflater.inflate(R.layout.activity_checkout_delivery_location_item, viewGroup, false);
        }

        TextView locationName = view.findViewById(R.id.deliveryLocationName);
        ImageView locationSelected = view.findViewById(R.id.locationSelected);
        ImageView locationUnSelected = view.findViewById(R.id.locationUnSelected);

        locationName.setText(location);

        // Uses string equality with the selection, so a null selection marks no row. Both icons
        // are set in each branch because rows are recycled.
        if(location.equals(selectedLocation)) {
            locationSelected.setVisibility(View.VISIBLE);
            locationUnSelected.setVisibility(View.GONE);
        } else {
            locationSelected.setVisibility(View.GONE);
            locationUnSelected.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
