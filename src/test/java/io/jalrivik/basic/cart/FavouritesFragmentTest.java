/*
 * Follows a cart item through favourites for a signed-up shopper. The cart row is marked as a
 * favourite, the item is found on the favourites screen, and it is added from there back to the
 * cart. Before each next step, the test waits for the screen state that shows the server round
 * trip has finished.
 */
package io.jalrivik.basic.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.activity.Shopper;
import io.jalrivik.basic.util.helper.CartHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FavouritesFragmentTest extends AppTest {

    @Test
    public void cartItemMarkedFavouriteIsListedAndAddsToTheCartAgain() throws Exception {
        Shopper.atStore("1002");
        Shopper.signUp();
        Shopper.addToCart("p-fries", "Fries", "Portion", "Large", "fries-large", 4.0, 1);
        MainActivity main = launch(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("SHOW_MY_CART", true));
        settle(100);

        RecyclerView cart = main.findViewById(R.id.cartItemList);
        View favourite = cart.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cartItemFavourite);
        favourite.performClick();
        // Saving counts as done only when the row's favourite button is hidden and its loading
        // indicator is not showing, so the test does not move on while the request is still
        // running.
        assertTrue("saved as favourite", settleUntil(() -> cart.getChildAt(0).findViewById(R.id.cartItemFavourite).getVisibility() == View.GONE
                && cart.getChildAt(0).findViewById(R.id.favouriteLoading).getVisibility() != View.VISIBLE, 10000));

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_favourites, 0);
        settle(100);
        ListView list = main.findViewById(R.id.favouriteItemList);
        assertTrue("favourites loaded", settleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 10000));
        // The row is built by the adapter itself, so the test does not depend on the ListView
        // having laid out its children.
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("Fries", ((android.widget.TextView) item.findViewById(R.id.tvProductName)).getText().toString());

        item.findViewById(R.id.addToCartButton).performClick();
        // Adding from favourites opens a dialog, and its main button confirms the addition.
        ShadowDialog.getLatestDialog().findViewById(R.id.mainButton).performClick();
        settle(200);
        // The count of 2 is the item already in the cart plus the one added again from favourites.
        assertEquals(2, CartHelper.getItemCount(app()));
    }
}
