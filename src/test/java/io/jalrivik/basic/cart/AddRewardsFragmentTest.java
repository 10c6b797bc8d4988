/*
 * Checks that loyalty stamps can be claimed by order id exactly once. An order for two espressos
 * is placed as a guest and claimed after signing up, earning 2 stamps; a second claim of the same
 * id is refused with the already-used message. submit() is the shared step: it types the id, taps
 * verify and waits for the outcome AlertDialog to be showing.
 */
package io.jalrivik.basic.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.SignedIn;
import io.jalrivik.basic.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AddRewardsFragmentTest extends AppTest {

    @Test
    public void userClaimsTheStampsOfAnOrderPlacedAsGuestOnlyOnce() throws Exception {
        SignedIn.guest();
        // The quantity of 2 is what the success message later reports as "2 stamps".
        String order = SignedIn.placeCashOrder("p-coffee", "coffee-espresso", 2).getTransactionId();
        SignedIn.signUp();
        MainActivity main = launch(MainActivity.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_add_rewards, 0);
        settle(100);
        AddRewardsFragment claim = (AddRewardsFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content_layout);

        // The spaces around the id check that surrounding whitespace does not stop the claim.
        View outcome = submit(claim, " " + order + " ");
        assertNotNull(findText(outcome, main.getString(R.string.congratulations_dialog_box_title)));
        assertNotNull(findText(outcome, "You earned 2 stamps."));
        outcome.findViewById(R.id.doneButton).performClick();
        settle(100);
        // Tapping Done leaves the claim screen, and the home category list takes its place.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content_layout) instanceof CategoryListFragment);

        // Clearing the recorded alert dialogs stops submit() from finding the first outcome dialog
        // and returning before the second one arrives.
        ShadowAlertDialog.reset();
        claim = new AddRewardsFragment();
        // commitNow attaches the fresh fragment at once, so its binding exists before submit()
        // uses it.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_content_layout, claim).commitNow();
        outcome = submit(claim, order);
        assertNotNull(findText(outcome, main.getString(R.string.error_scenario_dialog_box_title)));
        // The error text is the resource message followed by the server's code in parentheses.
        assertEquals(main.getString(R.string.dialog_box_message_for_already_used_orderID) + " (REW-E-1005)",
                ((TextView) outcome.findViewById(R.id.messageContent)).getText().toString());
    }

    /** Enters the order id, taps verify and returns the content of the outcome dialog. */
    private static View submit(AddRewardsFragment claim, String orderId) {
        claim.binding.orderIdValue.setText(orderId);
        claim.binding.verifyOrderIdForLoyalty.performClick();
        assertTrue(settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog.getWindow().getDecorView();
    }
}
