/*
 * Opens the store list filtered to one state, with a map of extras that the chosen store must
 * forward. After the first row is chosen, it checks the list length, the home intent's extra and
 * the preferred store.
 */
package io.jalrivik.basic.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.StoreSteps;
import io.jalrivik.basic.util.ContextHelper;

import java.util.HashMap;

import org.junit.Test;

public class BusinessStoresSortedActivityTest extends AppTest {

    @Test
    public void storesOfTheChosenStateAreListedAndOneIsChosen() {
        StoreSteps.startApp();
        HashMap<String, String> extras = new HashMap<>();
        extras.put("MAIN_ACTIVITY_FRAG_INTENT", "HOME");
        Intent intent = new Intent(app(), BusinessStoresSortedActivity.class);
        // The state filter; the assertions below expect it to list two stores.
        intent.putExtra("BUSINESS_STATE", "IL");
        intent.putExtra("EXTRAS", extras);
        BusinessStoresSortedActivity stores = launch(BusinessStoresSortedActivity.class, intent);
        RecyclerView list = stores.findViewById(R.id.businessStores);

        Intent home = StoreSteps.chooseStore(stores, 0);

        // Counted after chooseStore, which had already waited until the list showed rows.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("HOME", home.getStringExtra("MAIN_ACTIVITY_FRAG_INTENT"));
        assertEquals("1002", ContextHelper.getBusinessPreferredStore(app()));
    }
}
