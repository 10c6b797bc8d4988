/*
 * Lists saved delivery addresses in a list view, one row per address with its two lines, city,
 * state, postal code and tag. Each row's delete button gets a listener holding this adapter and
 * that row's address. The edit button gets a listener holding only the adapter.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.domain.DeliveryLocationCache;

import java.util.List;

public class DeliveryLocationAdapter extends BaseAdapter {

    List<DeliveryLocationCache> locations;
    private LayoutInflater inflater;
    private Context context;

    public DeliveryLocationAdapter(List<DeliveryLocationCache> locations, Context context) {
        this.locations = locations;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return locations.size();
    }

    @Override
    public DeliveryLocationCache getItem(int i) {
        return locations.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Recycled rows are reused, so every text, both listeners and the delete button's
        // visibility are set again on each bind.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_settings_address_book_item, viewGroup, false);
        }

        DeliveryLocationCache location = getItem(i);

        LinearLayout deliveryLocationItem = view.findViewById(R.id.deliveryLocationItem);

        Button deleteBtn = view.findViewById(R.id.deleteButton);
        Button editBtn = view.findViewById(R.id.editButton);

        // With exactly one saved address the delete button is hidden, so the last address has no
        // delete control here. Both branches set visibility because a recycled row may carry the
        // other state.
        if(locations.size() == 1) {
            deleteBtn.setVisibility(View.GONE);
        } else {
            deleteBtn.setVisibility(View.VISIBLE);
        }

        deleteBtn.setOnClickListener(new DeleteCacheClickListener(this, location));
        editBtn.setOnClickListener(new NoOpClickListener(this));

        TextView lineOne = view.findViewById(R.id.lineOne);
        TextView lineTwo = view.findViewById(R.id.lineTwo);
        TextView city = view.findViewById(R.id.city);
        TextView state = view.findViewById(R.id.state);
        TextView postalCode = view.findViewById(R.id.zipcode);
        TextView tag = view.findViewById(R.id.tag);

        lineOne.setText(location.getLine1());
        lineTwo.setText(location.getLine2());
        city.setText(location.getCity());
        state.setText(location.getState());
        // The tag "LAST_DELIVERY_LOCATION" is replaced by a localized message; any other tag is
        // shown as stored.
        tag.setText(location.getTag().equals("LAST_DELIVERY_LOCATION") ? context.getString(R.string.checkout_last_cached_delivery_location_message) : location.getTag());
        postalCode.setText(location.getZip());

        return view;
    }
}
