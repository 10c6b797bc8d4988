package io.jalrivik.basic.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.activity.CheckoutActivity2;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.activity.Shopper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CheckoutTaskTest extends AppTest {

    /** The cart screen of a signed-in shopper at store 1002, its checkout button pressed; the dialog it leads to. */
    private static Dialog checkoutFromCart() {
        MainActivity main = launch(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("SHOW_MY_CART", true));
        settle(100);
        main.findViewById(R.id.checkoutBtnArea).performClick();
        settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void checkoutAsksTheOrderTypeAndOpensCheckoutForPickup() throws Exception {
        Shopper.atStore("1002");
        Shopper.signUp();
        Shopper.addToCart("p-fries", "Fries", "Portion", "Regular", "fries-regular", 3.0, 2);

        Dialog orderType = checkoutFromCart();
        assertNotNull(orderType.findViewById(R.id.deliverButton));
        orderType.findViewById(R.id.pickUpButton).performClick();

        Intent next = nextScreen(2000);
        assertEquals(CheckoutActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("PICK_UP", next.getStringExtra("ORDER_COLLECTION_METHOD_INTENT"));
    }

    @Test
    public void changedPriceShowsTheReorderDialogInsteadOfCheckout() throws Exception {
        Shopper.atStore("1002");
        Shopper.signUp();
        Shopper.addToCart("p-fries", "Fries", "Portion", "Regular", "fries-regular", 2.0, 1);

        Dialog dialog = checkoutFromCart();
        assertNotNull(dialog.findViewById(R.id.cartReorderItems));
        assertNull(nextScreen(200));
    }
}
