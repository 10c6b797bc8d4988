/*
 * Exercises the purchase history screen end to end: a new user places a cash order for one burger,
 * the store catalogue is cached, and history is opened directly through the launch intent extra.
 * openOrderDetails finds the order's row by its "#"-prefixed transaction id, clicks it and returns
 * the details dialog. The test then taps re-order and expects exactly that product and variant
 * back in the cart once, with a view-cart prompt.
 */
package io.jalrivik.basic.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.SignedIn;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.rest.response.CheckoutResponse;
import io.jalrivik.basic.task.BusinessCachingTask;
import io.jalrivik.basic.util.callback.RealmFactory;
import io.jalrivik.basic.util.helper.BusinessCacheDateAccessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PurchaseHistoryFragmentTest extends AppTest {

    /** Signs up, places a burger order and opens the order's details from the purchase history. */
    static Dialog openOrderDetails(CheckoutResponse[] placed) throws Exception {
        SignedIn.signUp();
        CheckoutResponse order = SignedIn.placeCashOrder("p-burger", "burger-single");
        // The order is handed back through the first slot of the caller's array because the
        // method's return value is the dialog, so callers must pass an array of at least one
        // element.
        placed[0] = order;
        // Picking the store caches its catalogue, which re-ordering checks items against.
        AtomicBoolean cached = new AtomicBoolean();
        new BusinessCachingTask(app(), new BusinessCacheDateAccessHelper(app()), RealmFactory.openRealm(app()), result -> cached.set(true)).execute("");
        // Fails the test if the caching callback has not run within 10 seconds; re-ordering checks
        // items against this cached catalogue.
        assertTrue("catalogue cached", settleUntil(cached::get, 10000));
        // The fragment extra makes MainActivity open straight onto purchase history instead of its
        // default screen.
        MainActivity main = launch(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("MAIN_ACTIVITY_FRAG_INTENT", "PURCHASE_HISTORY"));
        // The same "#" plus transaction id text identifies the row in the list and is checked
        // again inside the details dialog.
        String row = "#" + order.getTransactionId();
        assertTrue("order listed", settleUntil(() -> findText(main, row) != null, 10000));
        View item = findText(main, row);
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertNotNull(details);
        assertNotNull("order details", findText(details.getWindow().getDecorView(), row));
        return details;
    }

    @Test
    public void pastOrderIsListedAndReorderedIntoTheCart() throws Exception {
        // A fresh one-slot array is passed because this test does not need the placed order
        // afterwards.
        Dialog details = openOrderDetails(new CheckoutResponse[1]);
        details.findViewById(R.id.reOrderPurchase).performClick();
        settle(200);

        List<CartSingleItem> cart = CartHelper.getItems(app());
        // Exactly one cart line is expected, so a re-order that added the item twice would fail
        // here.
        assertEquals(1, cart.size());
        assertEquals("p-burger", cart.get(0).getProductId());
        assertEquals("burger-single", cart.get(0).getVariant().getTypeSku());
        assertEquals(1, cart.get(0).getQuantity());
        assertNotNull("view-cart prompt", ShadowDialog.getLatestDialog().findViewById(R.id.viewCart));
    }
}
