package io.jalrivik.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.util.ContextHelper;

import org.junit.Test;

public class ProductDetailActivityTest extends AppTest {

    @Test
    public void showsTheCachedProductAndItsCategoryAndViewCartOpensTheCart() throws Exception {
        Shopper.atStore("1002");
        Intent intent = new Intent(app(), ProductDetailActivity.class);
        intent.putExtra("PRODUCT_ID_INTENT", "p-burger");
        intent.putExtra("PRODUCT_NAME_INTENT", "Classic Burger");
        intent.putExtra("CATEGORY_NAME_INTENT", "Burgers");
        intent.putExtra("PRODUCT_SUMMARY_PRICE_LOW_INTENT", 8.5);
        intent.putExtra("PRODUCT_SUMMARY_PRICE_HIGH_INTENT", 11.0);
        ProductDetailActivity detail = launch(ProductDetailActivity.class, intent);
        settle(200);

        assertEquals("Classic Burger", ((TextView) detail.findViewById(R.id.productName)).getText().toString());
        assertEquals("Burgers", ((TextView) detail.findViewById(R.id.productCategory)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.productDescription)).getText().toString().contains("Beef patty"));

        detail.onViewCartClick(null);
        Intent cart = nextScreen(2000);
        assertNotNull(cart);
        assertEquals(MainActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals(ContextHelper.NavigationItem.CART.toString(), cart.getStringExtra("MAIN_ACTIVITY_FRAG_INTENT"));
    }
}
