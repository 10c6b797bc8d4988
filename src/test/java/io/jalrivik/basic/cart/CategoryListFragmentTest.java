/*
 * Checks the store's home screen of root categories and product bundles, and the search
 * suggestions that cover both products and bundles. openHome() launches MainActivity with the
 * intent from StoreSteps.openFirstStore() and waits until the Burgers category is shown. tapRow()
 * taps one row of a list. Every tap or suggestion click is verified through the intent it starts:
 * the target activity class plus the id, name, description or price extras it carries.
 */
package io.jalrivik.basic.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.StoreSteps;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.activity.ProductDetailActivity;
import io.jalrivik.basic.activity.ProductsActivity;
import io.jalrivik.basic.activity.productbundle.ProductBundleActivity;

import org.junit.Test;

public class CategoryListFragmentTest extends AppTest {

    private static MainActivity openHome() {
        MainActivity main = launch(MainActivity.class, StoreSteps.openFirstStore());
        // Waiting for a known category name means the store data has been loaded and bound before
        // the lists are read.
        assertTrue("categories shown", settleUntil(() -> findText(main, "Burgers") != null, 10000));
        return main;
    }

    /**
     * Some rows put their click listener on an inner parentView. The tap goes there when that view
     * exists and has a listener, and to the row itself otherwise, so both row layouts work.
     */
    private static void tapRow(MainActivity main, int list, int row) {
        RecyclerView rows = main.findViewById(list);
        View item = rows.findViewHolderForAdapterPosition(row).itemView;
        View parent = item.findViewById(R.id.parentView);
        (parent != null && parent.hasOnClickListeners() ? parent : item).performClick();
    }

    @Test
    public void homeListsRootCategoriesAndBundlesAndOpensThem() {
        MainActivity main = openHome();
        assertNotNull(findText(main, "Drinks"));
        // Coffee is a subcategory, so its absence shows that only root categories are listed at
        // the top level.
        assertNull("subcategory only under its parent", findText(main, "Coffee"));
        assertNotNull(findText(main, "Burger Meal"));

        tapRow(main, R.id.categories, 0);
        Intent category = nextScreen(5000);
        assertEquals(ProductsActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("c-burgers", category.getStringExtra("CATEGORY_ID_INTENT"));
        assertEquals("Burgers", category.getStringExtra("CATEGORY_NAME_INTENT"));
        assertEquals("Grilled to order", category.getStringExtra("CATEGORY_DESCRIPTION_INTENT"));

        tapRow(main, R.id.productBundles, 0);
        Intent bundle = nextScreen(5000);
        assertEquals(ProductBundleActivity.class.getName(), bundle.getComponent().getClassName());
        assertEquals("BDL-meal", bundle.getStringExtra("PRODUCT_BUNDLE_ID_INTENT"));
    }

    @Test
    public void searchSuggestsProductsAndBundlesAndOpensTheChosenOne() {
        MainActivity main = openHome();
        SearchView search = main.findViewById(R.id.action_search);

        // Passing false sets the query without submitting it, so only the suggestions are driven.
        search.setQuery("burger", false);
        settle(200);
        android.database.Cursor suggestions = search.getSuggestionsAdapter().getCursor();
        // Three matches are expected, two products and one bundle, with Classic Burger first.
        assertEquals("Classic Burger, Veggie Burger and the Burger Meal", 3, suggestions.getCount());
        suggestions.moveToFirst();
        assertEquals("Classic Burger", suggestions.getString(suggestions.getColumnIndex("productName")));

        // A new listener is built on the fragment in main_content_layout and the search view, then
        // clicked at position 0, the Classic Burger suggestion.
        new SearchSuggestionClickListener((CategoryListFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.main_content_layout), search).onSuggestionClick(0);
        Intent product = nextScreen(5000);
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("p-burger", product.getStringExtra("PRODUCT_ID_INTENT"));
        assertEquals("Burgers", product.getStringExtra("CATEGORY_NAME_INTENT"));
        // The low and high prices give the product's price range; the 0.001 tolerance allows for
        // floating-point comparison.
        assertEquals(8.5, product.getDoubleExtra("PRODUCT_SUMMARY_PRICE_LOW_INTENT", 0), 0.001);
        assertEquals(11.0, product.getDoubleExtra("PRODUCT_SUMMARY_PRICE_HIGH_INTENT", 0), 0.001);

        search.setQuery("meal", false);
        settle(200);
        // The new query replaces the suggestions, so position 0 is now the Burger Meal bundle,
        // which opens the bundle screen instead.
        new SearchSuggestionClickListener((CategoryListFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.main_content_layout), search).onSuggestionClick(0);
        Intent bundle = nextScreen(5000);
        assertEquals(ProductBundleActivity.class.getName(), bundle.getComponent().getClassName());
        assertEquals("Burger Meal", bundle.getStringExtra("PRODUCT_BUNDLE_NAME_INTENT"));
    }
}
