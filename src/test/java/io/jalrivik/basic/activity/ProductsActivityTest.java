/*
 * Opens the products screen for Drinks after the first store is chosen. It checks that the screen
 * lists the Coffee subcategory next to the orderable drinks and leaves out a product not active
 * for order ahead. It also checks that tapping a product row or a subcategory row opens the
 * matching next screen.
 */
package io.jalrivik.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.StoreSteps;

import org.junit.Test;

public class ProductsActivityTest extends AppTest {

    @Test
    public void categoryShowsItsSubcategoriesAndOrderableProductsAndOpensThem() {
        StoreSteps.openFirstStore();
        Intent intent = new Intent(app(), ProductsActivity.class);
        intent.putExtra("CATEGORY_ID_INTENT", "c-drinks");
        intent.putExtra("CATEGORY_NAME_INTENT", "Drinks");
        intent.putExtra("CATEGORY_DESCRIPTION_INTENT", "Hot and cold");
        ProductsActivity products = launch(ProductsActivity.class, intent);

        // Waits up to 5 s for Cola to appear; the lookups after it do not wait, so they rely on
        // the list having filled by then.
        assertTrue("products shown", settleUntil(() -> findText(products, "Cola") != null, 5000));
        assertNotNull("subcategory", findText(products, "Coffee"));
        assertNotNull(findText(products, "Lager"));
        assertNull("not active for order ahead", findText(products, "Milkshake"));

        RecyclerView list = products.findViewById(R.id.products);
        // Cola sits at position 0 of the product list.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextScreen(5000);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p-cola", detail.getStringExtra("PRODUCT_ID_INTENT"));
        assertEquals("Drinks", detail.getStringExtra("CATEGORY_NAME_INTENT"));

        // The first subcategory row opens this same screen again, for the Coffee category.
        RecyclerView subcategories = products.findViewById(R.id.categories);
        subcategories.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent coffee = nextScreen(5000);
        assertEquals(ProductsActivity.class.getName(), coffee.getComponent().getClassName());
        assertEquals("c-coffee", coffee.getStringExtra("CATEGORY_ID_INTENT"));
    }
}
