/*
 * Drives the stamp-card rewards screen through a full redeem and release cycle, and checks the
 * signed-out path. A new user orders five lattes through placeCashOrder, opens the rewards screen,
 * redeems a card for an Espresso, then chooses "Redeem Later". The cart and the redeem or cancel
 * buttons are checked at each step, and a final server fetch confirms the card's reservation was
 * cleared. The visible helper treats hidden views as absent, which lets the assertions tell which
 * of the two buttons is showing.
 */
package io.jalrivik.basic.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.SignedIn;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.activity.SignInActivity;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;
import io.jalrivik.basic.rest.response.RewardsResponse;
import io.jalrivik.basic.stamp.reward.GetRewardsTask;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.CartHelper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RewardsFragmentTest extends AppTest {

    @Test
    public void fullStampCardIsRedeemedForAChosenVariantIntoTheCartThenRedeemedLater() throws Exception {
        SignedIn.signUp();
        // The count of 5 is what the test relies on to make a stamp card redeemable.
        SignedIn.placeCashOrder("p-coffee", "coffee-latte", 5);
        MainActivity main = launch(MainActivity.class,
                new Intent(app(), MainActivity.class).putExtra("MAIN_ACTIVITY_FRAG_INTENT", "MY_REWARDS"));
        // The root view is taken once and searched with visible(), so a hidden redeem or cancel
        // button counts as missing.
        View rewards = main.getSupportFragmentManager().findFragmentById(R.id.main_content_layout).getView();
        assertTrue(settleUntil(() -> visible(rewards, R.id.redeemButton) != null, 10000));

        visible(rewards, R.id.redeemButton).performClick();
        assertTrue(settleUntil(() -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Espresso") != null, 5000));
        Dialog choice = ShadowDialog.getLatestDialog();
        ((View) findText(choice.getWindow().getDecorView(), "Espresso").getParent()).performClick();

        assertTrue(settleUntil(() -> CartHelper.getItemCount(app()) == 1, 10000));
        List<CartSingleItem> cart = CartHelper.getItems(app());
        assertTrue(cart.get(0).isRedeemedItem());
        // A redeemed cart item carries the reservation id that holds the stamp card.
        assertNotNull(cart.get(0).getReservationId());
        assertTrue(settleUntil(() -> visible(rewards, R.id.cancelRedeemBtn) != null, 5000));
        // While the reward is in the cart, the redeem button must be hidden in favour of cancel.
        assertNull(visible(rewards, R.id.redeemButton));

        visible(rewards, R.id.cancelRedeemBtn).performClick();
        assertTrue(settleUntil(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Redeem Later") != null, 5000));
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Redeem Later").performClick();
        assertTrue(settleUntil(() -> CartHelper.getItemCount(app()) == 0, 10000));
        assertNotNull(visible(rewards, R.id.redeemButton));
        AtomicReference<Object> held = new AtomicReference<>();
        // The task's callback stores its result in held, and the wait below polls until it has
        // been set.
        new GetRewardsTask(main, SignedIn.STORE, ContextHelper.getUserToken(app()), held::set).execute("");
        assertTrue(settleUntil(() -> held.get() != null, 10000));
        // A null reserve id on the first redeemable card shows that "Redeem Later" released the
        // server-side reservation.
        assertNull(((RewardsResponse) held.get()).getStampCards().getRedeemableCards().get(0).getReserveId());
    }

    @Test
    public void signedOutUserIsSentToSignInWithTheWayBackToRewards() {
        SignedIn.loadStore();
        launch(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("MAIN_ACTIVITY_FRAG_INTENT", "MY_REWARDS"));
        // With only the store loaded and no user signed in, opening rewards must start sign-in
        // instead.
        Intent next = nextScreen(5000);
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        // The extra carries the rewards screen's key so sign-in can lead back to it.
        assertEquals("MY_REWARDS", next.getStringExtra("SIGN_IN_ACTIVITY_FRAG_INTENT"));
    }

    /** The first visible view with the id under root, or null. */
    private static View visible(View root, int id) {
        // Whole subtrees under a view that is not VISIBLE are pruned, whether it is INVISIBLE or
        // GONE, so a view inside a hidden parent is never returned.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root.getId() == id) return root;
        // The search is depth-first in child order, and the first match found is returned.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = visible(((ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
