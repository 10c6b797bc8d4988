/*
 * Checks the category grid screen, launched for one category. It shows a tab per category with
 * that one selected and the pager on the same page. Each page holds a grid of that category's
 * products, and picking a tab retitles the screen. A second test checks that a pending payment
 * retry sends the customer to the unfinished-payments screen on first start, but not again after a
 * pause and resume.
 */
package io.jalrivik.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.rest.domain.cache.ProductSummaryCache;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.PaymentRetryItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ProductGridListActivityTest extends AppTest {

    /** The page whose product grid lists the given product first. */
    private static android.widget.GridView page(ViewPager pager, String product) {
        // Scans only the pages the pager has created as children and matches a page by the name of
        // its first product. The product passed must therefore be first in its category; the
        // result is null when no created page matches.
        for (int i = 0; i < pager.getChildCount(); i++) {
            android.widget.GridView grid = pager.getChildAt(i).findViewById(R.id.productsGridView);
            if (grid.getAdapter() != null && product.equals(((ProductSummaryCache) grid.getAdapter().getItem(0)).getName())) return grid;
        }
        return null;
    }

    @Test
    public void tabsShowEachCategoryWithTheChosenOneSelectedAndItsProductsOpenDetails() throws Exception {
        Shopper.atStore("1002");
        Intent intent = new Intent(app(), ProductGridListActivity.class);
        intent.putExtra("CATEGORY_ID_INTENT", "c-drinks");
        intent.putExtra("CATEGORY_NAME_INTENT", "Drinks");
        ProductGridListActivity grid = launch(ProductGridListActivity.class, intent);

        TabLayout tabs = grid.findViewById(R.id.slidingTabs);
        assertTrue("a tab per category", tabs.getTabCount() > 1);
        assertEquals("Drinks", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        ViewPager pager = grid.findViewById(R.id.pagerView);
        assertEquals(tabs.getSelectedTabPosition(), pager.getCurrentItem());
        assertEquals("Drinks", grid.getTitle().toString());

        android.widget.GridView drinks = page(pager, "Cola");
        assertNotNull("drinks page", drinks);
        // The row view the adapter builds for position 0 carries its own click handler. That
        // handler opens the detail screen with the product id and the category name.
        drinks.getAdapter().getView(0, null, drinks).performClick();
        Intent detail = nextScreen(5000);
        assertNotNull(detail);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p-cola", detail.getStringExtra("PRODUCT_ID_INTENT"));
        assertEquals("Drinks", detail.getStringExtra("CATEGORY_NAME_INTENT"));

        // Finds the Sides tab by its text rather than assuming its position.
        int sides = 0;
        while (!"Sides".contentEquals(tabs.getTabAt(sides).getText())) sides++;
        tabs.getTabAt(sides).select();
        settle(100);
        assertEquals("Sides", grid.getTitle().toString());
        assertNotNull(page(pager, "Fries"));
    }

    /** An unfinished payment is offered once; back from that screen, the grid stays. */
    @Test
    public void unfinishedPaymentsOpenOnceAndNotAgainOnReturn() throws Exception {
        Shopper.atStore("1002");
        // The nanoTime suffix keeps this retry entry distinct from entries made by other tests.
        ContextHelper.addRetryPayment(app(), new PaymentRetryItem("PAYCORP" + System.nanoTime(), "request-1", null));
        Intent intent = new Intent(app(), ProductGridListActivity.class);
        intent.putExtra("CATEGORY_ID_INTENT", "c-drinks");
        intent.putExtra("CATEGORY_NAME_INTENT", "Drinks");
        // Built through a controller rather than launch, so the same instance can be paused and
        // resumed below.
        ActivityController<ProductGridListActivity> grid = Robolectric.buildActivity(ProductGridListActivity.class, intent).setup();
        assertEquals(InCompletePaymentsActivity.class.getName(), nextScreen(2000).getComponent().getClassName());

        // Resuming the same screen must not offer the unfinished payments a second time.
        grid.pause().resume();
        assertNull("not offered again", nextScreen(1000));
    }
}
