/*
 * Checks deleting a saved delivery address. Two addresses are stored through ContextHelper before
 * the screen opens. The first row's delete button must remove that row from the list adapter at
 * once, and the remaining row must hide its delete button. Reopening the screen and reading the
 * stored list then show that the deletion persisted.
 */
package io.jalrivik.basic.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.rest.domain.DeliveryLocationCache;
import io.jalrivik.basic.util.ContextHelper;

import org.junit.Test;

public class AddressBookActivityTest extends AppTest {

    /**
     * Only tag, first line, city and zip are filled, and every call uses the same city and zip.
     */
    private static void saveAddress(String tag, String line1) {
        DeliveryLocationCache location = new DeliveryLocationCache();
        location.setTag(tag);
        location.setLine1(line1);
        location.setCity("Springfield");
        location.setZip("62701");
        ContextHelper.addDeliveryLocation(app(), location);
    }

    @Test
    public void deletedAddressLeavesTheSavedList() {
        saveAddress("Home", "1 Elm Street");
        saveAddress("Work", "9 Quay Road");
        AddressBookActivity screen = launch(AddressBookActivity.class);
        ListView list = screen.findViewById(R.id.addressBook);
        ListAdapter rows = list.getAdapter();
        assertEquals(2, rows.getCount());
        // getView builds a row that is not attached to any window, so its buttons are clicked with
        // performClick; tap would fail its isShown check.
        View home = rows.getView(0, null, list);
        assertEquals("Home", ((TextView) home.findViewById(R.id.tag)).getText().toString());
        assertEquals("1 Elm Street", ((TextView) home.findViewById(R.id.lineOne)).getText().toString());

        home.findViewById(R.id.deleteButton).performClick();
        // The adapter count drops while the same screen is still open, without a reload.
        assertEquals(1, rows.getCount());
        View work = rows.getView(0, null, list);
        assertEquals("Work", ((TextView) work.findViewById(R.id.tag)).getText().toString());
        assertEquals("the last address can't be deleted", View.GONE, work.findViewById(R.id.deleteButton).getVisibility());

        ListView reopened = launch(AddressBookActivity.class).findViewById(R.id.addressBook);
        assertEquals(1, reopened.getAdapter().getCount());
        assertEquals("Work", ContextHelper.getDeliveryLocations(app()).get(0).getTag());
    }
}
