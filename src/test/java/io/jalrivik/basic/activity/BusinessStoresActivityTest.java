/*
 * Covers picking a store from the full store list after the launcher has loaded the store data.
 * The chosen row must become the preferred store, its catalogue must be cached locally, and the
 * home screen must receive the target forwarded in the list's intent. A second test checks that
 * choosing the already chosen store again leaves the cart as it was.
 */
package io.jalrivik.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.StoreSteps;
import io.jalrivik.basic.rest.domain.cache.BusinessCategoryCache;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.callback.BusinessCacheHelper;
import io.jalrivik.basic.util.callback.RealmFactory;
import io.jalrivik.basic.util.helper.CartHelper;

import org.junit.Test;

public class BusinessStoresActivityTest extends AppTest {

    @Test
    public void choosingAStoreKeepsItLoadsItsCatalogueAndOpensHomeWithTheForwardedTarget() {
        StoreSteps.startApp();
        Intent intent = new Intent(app(), BusinessStoresActivity.class);
        // Forwarded unchanged into the home screen's intent, as the assertion on CART below
        // checks.
        intent.putExtra("MAIN_ACTIVITY_FRAG_INTENT", ContextHelper.NavigationItem.CART.name());

        // Row 1 is the second store listed, which the assertions expect to be store 1003.
        Intent home = StoreSteps.chooseStore(launch(BusinessStoresActivity.class, intent), 1);

        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("CART", home.getStringExtra("MAIN_ACTIVITY_FRAG_INTENT"));
        assertEquals("1003", ContextHelper.getBusinessPreferredStore(app()));
        assertEquals("Jalrivik Kitchen Harbour", ContextHelper.getBusinessPreferredStoreName(app()));
        // Reads from the Realm cache that the app filled when the store was chosen, not from the
        // server.
        BusinessCacheHelper catalogue = new BusinessCacheHelper(RealmFactory.openRealm(app()));
        assertFalse(catalogue.getCategoryById("c-burgers").isEmpty());
        assertNotNull(catalogue.getProductSummary("p-burger"));
    }

    @Test
    public void choosingTheStoreAlreadyChosenKeepsTheCart() {
        StoreSteps.startApp();
        StoreSteps.chooseStore(launch(BusinessStoresActivity.class), 1);
        Shopper.addToCart("p-burger", "Classic Burger", "Size", "Single", "burger-single", 8.5, 2);

        // The same row again: a cart emptied on a store change would hold zero lines here instead
        // of one.
        StoreSteps.chooseStore(launch(BusinessStoresActivity.class), 1);

        assertEquals(1, CartHelper.getItems(app()).size());
    }
}
