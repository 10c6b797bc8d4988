/*
 * Each test puts a signed-in shopper at store 1002, fills the cart, and presses checkout on the
 * cart screen through checkoutFromCart. When the prices match, an order-type dialog appears;
 * choosing pick-up and then curbside must open CheckoutActivity2 with both choices in its extras.
 * A changed price, whether of a single item, a bundle, or an item with an add-on, must show the
 * reorder dialog instead and start no screen. A product whose name alone has changed still goes on
 * to the order type.
 */
package io.jalrivik.basic.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.activity.CheckoutActivity2;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.activity.Shopper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.CartBundledItem;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CheckoutTaskTest extends AppTest {

    /** The cart screen of a signed-in shopper at store 1002, its checkout button pressed; the dialog it leads to. */
    private static Dialog checkoutFromCart() {
        MainActivity main = launch(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("SHOW_MY_CART", true));
        // Lets the cart screen finish loading before its checkout button is pressed.
        settle(100);
        main.findViewById(R.id.checkoutBtnArea).performClick();
        // Returns whichever dialog is latest once one is showing; callers then check which dialog
        // it is by the views it holds.
        settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void checkoutAsksTheOrderTypeAndPickUpOptionAndOpensCheckoutForCurbside() throws Exception {
        Shopper.atStore("1002");
        Shopper.signUp();
        Shopper.addToCart("p-fries", "Fries", "Portion", "Regular", "fries-regular", 3.0, 2);

        Dialog orderType = checkoutFromCart();
        assertNotNull(orderType.findViewById(R.id.deliverButton));
        tap(orderType.findViewById(R.id.pickUpButton));
        // After the pick-up tap, the latest dialog is the pick-up options dialog, so its window is
        // what gets searched.
        View options = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue("pick-up options", settleUntil(() -> findText(options, "To Go") != null, 2000));
        // The tap goes to the label's parent, the row that holds "Curbside".
        tap((View) findText(options, "Curbside").getParent());

        Intent next = nextScreen(2000);
        assertEquals(CheckoutActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("PICK_UP", next.getStringExtra("ORDER_COLLECTION_METHOD_INTENT"));
        assertEquals("CURBSIDE", next.getStringExtra("ORDER_PICKUP_METHOD_INTENT"));
    }

    @Test
    public void changedPriceShowsTheReorderDialogInsteadOfCheckout() throws Exception {
        Shopper.atStore("1002");
        Shopper.signUp();
        // At 3.0 the same fries go on to the order type in the first test, so 2.0 here counts as a
        // changed price.
        Shopper.addToCart("p-fries", "Fries", "Portion", "Regular", "fries-regular", 2.0, 1);

        Dialog dialog = checkoutFromCart();
        assertNotNull(dialog.findViewById(R.id.cartReorderItems));
        // Null means no screen was started within 200 ms.
        assertNull(nextScreen(200));
    }

    @Test
    public void changedBundlePriceAloneInTheCartShowsTheReorderDialog() throws Exception {
        Shopper.atStore("1002");
        Shopper.signUp();
        CartBundledItem meal = new CartBundledItem();
        meal.setBundleId("BDL-meal");
        meal.setBundleName("Burger Meal");
        // The meal is priced as a bundle at 10 while the store asks 12, and it is the only cart
        // entry, so the reorder dialog must come from the bundle's price.
        meal.setUseBundlePrice(true);
        meal.setPrice(10f); // the meal costs 12.00 now
        meal.setQuantity(1);
        meal.setPurchases(Collections.singletonList(Shopper.item("p-burger", "Classic Burger", "Size", "Single", "burger-single", 8.5, 1)));
        CartHelper.addBundleItem(app(), meal);

        Dialog dialog = checkoutFromCart();
        assertNotNull(dialog.findViewById(R.id.cartReorderItems));
        assertNull(nextScreen(200));
    }

    @Test
    public void renamedProductBoughtTwiceAtItsPriceGoesOnToTheOrderType() throws Exception {
        Shopper.atStore("1002");
        Shopper.signUp();
        // Same product, SKU, price and quantity as the first test; only the name differs (Chips
        // instead of Fries).
        Shopper.addToCart("p-fries", "Chips", "Portion", "Regular", "fries-regular", 3.0, 2);

        // The pick-up button belongs to the order-type dialog, so the reorder dialog didn't
        // appear.
        assertNotNull(checkoutFromCart().findViewById(R.id.pickUpButton));
    }

    @Test
    public void changedPriceOfTwoWithAnAddOnIsShownPerItem() throws Exception {
        Shopper.atStore("1002");
        Shopper.signUp();
        CartSingleItem burger = Shopper.item("p-burger", "Classic Burger", "Size", "Single", "burger-single", 8.0, 2);
        CartItemAddon cheese = new CartItemAddon();
        cheese.setAddonSku("add-cheese");
        cheese.setLabel("Extras");
        cheese.setName("Cheese");
        cheese.setSubTypeName("[x1]");
        cheese.setPrice(1.0);
        burger.getAddons().add(cheese);
        CartHelper.addItem(app(), burger);

        Dialog dialog = checkoutFromCart();
        // Prices are per item, add-on included: 8.0 plus the 1.0 cheese gives the 9.00, not 18.00
        // for the two burgers.
        assertNotNull(findText(dialog.getWindow().getDecorView(), "Classic Burger price went up from $9.00 to $9.50."));
    }
}
