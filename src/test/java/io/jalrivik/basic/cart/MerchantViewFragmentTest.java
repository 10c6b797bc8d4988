/*
 * Checks that a visible drawer entry titled "Terms and conditions" opens a web page for the
 * merchant. The test finds the entry by title, triggers it, and checks the loaded URL and the
 * activity title. It then checks that the web view stays hidden until its client reports the page
 * finished, after which the web view shows and the loading view hides.
 */
package io.jalrivik.basic.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.activity.settings.Member;
import io.jalrivik.basic.util.AppProperties;

import org.junit.Test;

public class MerchantViewFragmentTest extends Member {

    @Test
    public void merchantPageOpensFromTheDrawerUnderItsTitle() {
        loadStore();
        MainActivity main = launch(MainActivity.class);
        // The page of merchant_settings.json, as the drawer lists it.
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Stays null when no item matches, and if several visible items match, the loop keeps the
        // last one.
        MenuItem page = null;
        for (int i = 0; i < drawer.size(); i++) {
            // Hidden items are skipped, so a hidden entry with the same title cannot be picked.
            if (drawer.getItem(i).isVisible() && "Terms and conditions".contentEquals(drawer.getItem(i).getTitle())) page = drawer.getItem(i);
        }
        assertNotNull(page);
        drawer.performIdentifierAction(page.getItemId(), 0);
        // Lets the queued page switch run before the web view is looked up.
        settle(200);

        WebView web = main.findViewById(R.id.merchatView);
        assertEquals(AppProperties.apiUrl + "/pages/terms", shadowOf(web).getLastLoadedUrl());
        assertEquals("Terms and conditions", main.getTitle().toString());
        // Before the page reports it has finished, the web view is still hidden.
        assertEquals(View.GONE, web.getVisibility());

        // The shadow web view only records the URL it was given, so the client's finish callback
        // is called by hand to simulate the page finishing.
        shadowOf(web).getWebViewClient().onPageFinished(web, AppProperties.apiUrl + "/pages/terms");
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.loadingView).getVisibility());
    }
}
