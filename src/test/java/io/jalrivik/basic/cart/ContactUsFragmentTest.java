/*
 * Checks the store contact screen, reached from the main screen's drawer after a preferred store
 * is chosen. It covers the loaded details, opening hours, email and call actions, link taps on a
 * device with no browser, and the error view for a store that gets a server error. openContactUs()
 * loads the store data before setting the preferred store and launching. nextIntent() finds a
 * started activity by its action, because other intents may have been started first.
 */
package io.jalrivik.basic.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.activity.settings.Member;
import io.jalrivik.basic.util.ContextHelper;

import org.junit.Test;

public class ContactUsFragmentTest extends Member {

    /** The contact screen of the chosen store, opened from the main screen's drawer. */
    private static MainActivity openContactUs(String storeId) {
        // loadStore comes first so the business data exists before the preferred store is set and
        // the main screen reads it.
        loadStore();
        ContextHelper.setBusinessPreferredStore(app(), storeId);
        MainActivity main = launch(MainActivity.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_contact_us, 0);
        return main;
    }

    /**
     * Pulls started intents in order and returns the first whose action matches. Any intents it
     * skips are consumed, and it returns null once none are left.
     */
    private static Intent nextIntent(String action) {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            if (action.equals(intent.getAction())) return intent;
        }
        return null;
    }

    @Test
    public void storeDetailsShowAndOpenCallAndEmail() {
        MainActivity main = openContactUs("1002");
        assertTrue("details loaded", settleUntil(() -> main.findViewById(R.id.contactUsContent) != null
                && main.findViewById(R.id.contactUsContent).getVisibility() == View.VISIBLE, 10000));
        assertEquals("+15550101", ((TextView) main.findViewById(R.id.contactUsMobileNumberText)).getText().toString());
        assertEquals("1 Market Street, Springfield", ((TextView) main.findViewById(R.id.contactUsAddressText)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.contactUsEmailView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.contentUsError500).getVisibility());
        assertEquals(7, ((RecyclerView) main.findViewById(R.id.shopOpenHours)).getAdapter().getItemCount());
        assertEquals(7, ((RecyclerView) main.findViewById(R.id.deliveryOpenHours)).getAdapter().getItemCount());

        main.findViewById(R.id.contactUseEmail).performClick();
        // The email address is sent as a mailto: URI with ACTION_SENDTO.
        assertEquals("mailto:downtown@kitchen.test", nextIntent(Intent.ACTION_SENDTO).getDataString());
        main.findViewById(R.id.callContactNumbers).performClick();
        // In the tel: URI, the plus sign of the number is percent-encoded as %2B.
        assertEquals("tel:%2B15550101", nextIntent(Intent.ACTION_DIAL).getDataString());
    }

    @Test
    public void websiteRowAndBrandLineOnADeviceWithoutABrowserLeaveTheScreenOpen() {
        MainActivity main = openContactUs("1002");
        assertTrue("website shown", settleUntil(() -> main.findViewById(R.id.contactUsWebsiteView) != null
                && main.findViewById(R.id.contactUsWebsiteView).getVisibility() == View.VISIBLE, 10000));
        // checkActivities(true) makes starting an activity fail when no activity handles the
        // intent, as on a device without a browser. The test passes only if the screen copes with
        // that failure and stays open.
        shadowOf(app()).checkActivities(true);
        main.findViewById(R.id.contactUsVisit).performClick();
        main.findViewById(R.id.jalrivikBrandText).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.contactUsContent).getVisibility());
    }

    @Test
    public void serverErrorAnswerShowsTheErrorView() {
        // Store "9999" gets a server-error answer, so the error view must replace both the content
        // view and the loading view.
        MainActivity main = openContactUs("9999");
        assertTrue("error shown", settleUntil(() -> main.findViewById(R.id.contentUsError500) != null
                && main.findViewById(R.id.contentUsError500).getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, main.findViewById(R.id.contactUsContent).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.contactUsLoadingView).getVisibility());
    }
}
