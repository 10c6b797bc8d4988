/*
 * Tests the bundle screen for bundle "BDL-meal" in store 1002, whose catalogue Shopper.atStore
 * caches first. The screen shows one tab per bundled category. The plus helper picks a product in
 * a given category, and the add button adds the bundle to the cart. With the Sides category empty,
 * a dialog refuses the add, the pager moves to that tab and the cart stays empty. After all three
 * picks, the bundle is stored once at its price of 12.0 with three purchases, and the screen
 * closes.
 */
package io.jalrivik.basic.activity.productbundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.activity.Shopper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.CartBundledItem;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProductBundleActivityTest extends AppTest {

    /**
     * Scans tabs in order for one whose text equals the category; a category with no tab runs past
     * the last tab and ends in an exception. The pager fills its page after the tab switch, so the
     * product is waited for. Its plus button is then found in the row that holds the name text,
     * through that view's parent.
     */
    private static void plus(ViewPager pager, TabLayout tabs, String category, String product) {
        int tab = 0;
        while (!category.contentEquals(tabs.getTabAt(tab).getText())) tab++;
        tabs.getTabAt(tab).select();
        assertTrue(product + " listed", settleUntil(() -> findText(pager, product) != null, 5000));
        ((View) findText(pager, product).getParent()).findViewById(R.id.plusButton).performClick();
        // A short settle lets the pick reach the add button before the caller checks it.
        settle(100);
    }

    @Test
    public void pickingAnItemPerCategoryAddsTheBundleAtItsPriceAndAMissingCategoryIsRefused() throws Exception {
        Shopper.atStore("1002");
        Intent intent = new Intent(app(), ProductBundleActivity.class);
        intent.putExtra("PRODUCT_BUNDLE_ID_INTENT", "BDL-meal");
        intent.putExtra("PRODUCT_BUNDLE_NAME_INTENT", "Burger Meal");
        intent.putExtra("PRODUCT_BUNDLE_DESCRIPTION_INTENT", "A burger, a side and a drink.");
        ProductBundleActivity screen = launch(ProductBundleActivity.class, intent);
        TabLayout tabs = screen.findViewById(R.id.categoryTabs);
        ViewPager pager = screen.findViewById(R.id.categoryPager);
        // The three tabs are Burgers, Sides and Drinks, each used below.
        assertTrue("a tab per bundled category", settleUntil(() -> tabs.getTabCount() == 3, 5000));

        plus(pager, tabs, "Burgers", "Classic Burger");
        // Products that the bundle excludes are not listed.
        assertNull("excluded from the bundle", findText(pager, "Veggie Burger"));
        View add = screen.findViewById(R.id.addToCartButton);
        assertEquals(View.VISIBLE, add.getVisibility());
        // After one pick the button shows the bundle's price of 12.0, formatted with "$" through
        // bundle_add_to_cart.
        assertEquals(screen.getString(R.string.bundle_add_to_cart, "$", 12.0f), ((android.widget.TextView) add).getText().toString());

        add.performClick();
        settle(100);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertNotNull("no side chosen", findText(refused.getWindow().getDecorView(),
                screen.getString(R.string.bundled_category_single_limit, 1, "Sides", 0)));
        assertEquals("Sides", tabs.getTabAt(pager.getCurrentItem()).getText().toString());
        assertTrue(CartHelper.getBundledItems(app()).isEmpty());
        refused.dismiss();

        plus(pager, tabs, "Sides", "Fries");
        plus(pager, tabs, "Drinks", "Cola");
        assertNull("excluded from the bundle", findText(pager, "Lager"));
        add.performClick();
        settle(100);

        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.product_bundle_added_to_cart), ShadowToast.getTextOfLatestToast());
        List<CartBundledItem> bundles = CartHelper.getBundledItems(app());
        assertEquals(1, bundles.size());
        assertEquals("BDL-meal", bundles.get(0).getBundleId());
        assertEquals(12.0, bundles.get(0).getPrice(), 0.001);
        assertEquals(3, bundles.get(0).getPurchases().size());
        // The first purchase is the burger, which was picked first and sits in the first tab.
        assertEquals("p-burger", bundles.get(0).getPurchases().get(0).getProductId());
    }
}
