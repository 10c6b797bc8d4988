/*
 * Lists the saved delivery locations from ContextHelper in a ListView and gives the action bar a
 * tinted up arrow that behaves like Back.
 */
package io.jalrivik.basic.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ListView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.adapter.DeliveryLocationAdapter;
import io.jalrivik.basic.rest.domain.DeliveryLocationCache;
import io.jalrivik.basic.util.ContextHelper;

import java.util.ArrayList;

public class AddressBookActivity extends BaseSessionActivity {

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed, so it returns to whichever screen opened this
        // one.
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book_layout);

        getSupportActionBar().setTitle("Address Book");

        // The AppCompat back-arrow drawable is tinted with app_bar_text_color using SRC_ATOP, so
        // only its opaque pixels take the colour.
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.app_bar_text_color), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ListView recentDeliveriesLo = (ListView) findViewById(R.id.addressBook);
        ArrayList<DeliveryLocationCache> deliveryLocationCaches = ContextHelper.getDeliveryLocations(getApplicationContext());

        // With no saved locations, no adapter is set and the list stays empty.
        if (deliveryLocationCaches.size() > 0) {
            recentDeliveriesLo.setAdapter(new DeliveryLocationAdapter(deliveryLocationCaches, getApplicationContext()));
        }
    }
}
