/*
 * Exercises the cart screen, which MainActivity opens when given the SHOW_MY_CART extra. Shopper
 * and CartHelper put items straight into the cart store before the screen opens. The tests check
 * the total and item removal through the confirm dialog, the alcohol warning that gates checkout
 * for a signed-out shopper, and that a removed row's note does not show on the row that takes its
 * place. openCart() is the shared launch step and settles briefly so the list is bound before
 * views are looked up.
 */
package io.jalrivik.basic.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.activity.Shopper;
import io.jalrivik.basic.activity.SignInActivity;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CartFragmentTest extends AppTest {

    private static MainActivity openCart() {
        Intent intent = new Intent(app(), MainActivity.class).putExtra("SHOW_MY_CART", true);
        MainActivity main = launch(MainActivity.class, intent);
        settle(200);
        return main;
    }

    @Test
    public void cartListsItemsWithTotalAndRemovesAnItem() throws Exception {
        Shopper.atStore("1002");
        // Worked total: 2 fries at 3.0 make 6.0, and one cola at 2.0 brings it to 8.0, shown as
        // "$8.00"; removing the cola leaves "$6.00".
        Shopper.addToCart("p-fries", "Fries", "Portion", "Regular", "fries-regular", 3.0, 2);
        Shopper.addToCart("p-cola", "Cola", "[base]", "[base]", "cola-base", 2.0, 1);
        MainActivity main = openCart();

        assertNotNull(findText(main, "Fries"));
        assertEquals("$8.00", ((TextView) main.findViewById(R.id.cartTotalText)).getText().toString());

        RecyclerView list = main.findViewById(R.id.cartItemList);
        // Position 1 holds the cola, the second item added.
        View colaRow = list.findViewHolderForAdapterPosition(1).itemView;
        colaRow.findViewById(R.id.cartItemRemove).performClick();
        // The item leaves the cart store only after the removal is confirmed in this dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.removeItemButton).performClick();
        settle(100);

        assertEquals(1, CartHelper.getItems(app()).size());
        assertEquals("$6.00", ((TextView) main.findViewById(R.id.cartTotalText)).getText().toString());
    }

    @Test
    public void alcoholNeedsTheAgeWarningAndASignedOutShopperIsSentToSignIn() throws Exception {
        Shopper.atStore("1002");
        CartSingleItem lager = Shopper.item("p-beer", "Lager", "[base]", "[base]", "beer-base", 5.0, 1);
        lager.setAlcoholicProduct(true);
        CartHelper.addItem(app(), lager);
        MainActivity main = openCart();

        main.findViewById(R.id.checkoutBtnArea).performClick();
        // Until the warning is accepted, no screen is started.
        assertNull(nextScreen(100));
        ShadowDialog.getLatestDialog().findViewById(R.id.acceptAlcoholProductsButton).performClick();

        Intent next = nextScreen(1000);
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        // The extra is checked to be CART, matching a checkout started from the cart.
        assertEquals("CART", next.getStringExtra("SIGN_IN_ACTIVITY_FRAG_INTENT"));
    }

    @Test
    public void removingANotedItemLeavesNoNoteOnTheNextRow() throws Exception {
        Shopper.atStore("1002");
        CartSingleItem fries = Shopper.item("p-fries", "Fries", "Portion", "Regular", "fries-regular", 3.0, 1);
        fries.setNote("No salt");
        CartHelper.addItem(app(), fries);
        Shopper.addToCart("p-cola", "Cola", "[base]", "[base]", "cola-base", 2.0, 1);
        MainActivity main = openCart();

        RecyclerView list = main.findViewById(R.id.cartItemList);
        // Removing row 0 moves the cola up into the first row, which is where a leftover note
        // would appear.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cartItemRemove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.removeItemButton).performClick();
        settle(100);

        assertNotNull(findText(main, "Cola"));
        assertNull(findText(main, "No salt"));
    }
}
