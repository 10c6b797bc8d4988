/*
 * Drives a card order through sign-up, cart, the gateway page and its completion redirect, then
 * checks the confirmation screen that results. paidOrder builds that confirmation intent, and the
 * first test adds extras to it before launching, so the reward points, the save-card dialog and
 * the home navigation can all be checked on one screen. The second test reaches the same screen
 * through a cash order to see a refused card save. Both tests advance the main looper and poll
 * with settleUntil, because the screen's server calls and dialogs finish asynchronously.
 */
package io.jalrivik.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.response.CardOnFileResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.CartHelper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CheckoutSuccessActivityTest extends PayingShopper {

    /** A card order paid on the gateway page; returns the confirmation screen's intent (from CheckoutSuccessTask). */
    static Intent paidOrder() throws Exception {
        signUp();
        fillCart();
        // The gateway page is opened from the checkout intent for the PAY_WITH_JALRIVIK_PGW
        // method, and its intent carries the payment window URL that is paid next.
        JalrivikPgwPaymentCompleteActivity page = launch(JalrivikPgwPaymentCompleteActivity.class, checkout("PAY_WITH_JALRIVIK_PGW"));
        String back = payOnPage(page.getIntent().getStringExtra("JALRIVIK_PGW_PAYMENT_WINDOW_URL"), "5555555555554444");
        // The completion URL returned by payOnPage is handed to the page's web view, and redirect
        // must report true before a next screen is expected.
        assertTrue(redirect(page.findViewById(R.id.webview), back));
        Intent success = nextScreen(10000);
        assertNotNull(success);
        return success;
    }

    @Test
    public void paidOrderShowsItsNumberThePointsEarnedAndSavesTheCard() throws Exception {
        Intent success = paidOrder();
        // An enrolled customer, and a card payment whose completion offers to keep the card (as WorldPay's does).
        success.putExtra("IS_CUSTOMER_ENROLLED_FOR_REWARDS", "true").putExtra("SAVE_CARD_ONFILE_FLOW_ENALED", true);
        CheckoutSuccessActivity screen = launch(CheckoutSuccessActivity.class, success);
        // Blocks until the rewards service's createRewardsCustomer call completes, so the points
        // checks below do not race it.
        screen.rewardsService.createRewardsCustomer().blockingGet();
        assertEquals("#" + success.getStringExtra("ORDER_NUMBER_INTENT"), ((TextView) screen.findViewById(R.id.receiptIdText)).getText().toString());
        // Reaching the confirmation screen leaves the cart with zero items.
        assertTrue("cart cleared", CartHelper.getItemCount(app()) == 0);

        // Advancing the main looper by two seconds runs the screen's delayed posts, such as
        // showing the points layout and the save-card dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        View points = screen.findViewById(R.id.pointsDetailLayout);
        assertTrue("points shown", settleUntil(() -> points.getVisibility() == View.VISIBLE, 10000));
        // Two burgers at 8.50: 17 points at one point per currency unit.
        assertTrue(((TextView) screen.findViewById(R.id.accumulated_point_title)).getText().toString().contains("17"));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("save-card offer", dialog);
        dialog.findViewById(R.id.saveCard).performClick();
        TextView message = dialog.findViewById(R.id.errorMessage);
        assertTrue(settleUntil(() -> app().getString(R.string.card_on_file_card_saved_message).contentEquals(message.getText()), 10000));
        // The saved card is confirmed on the server, not only on screen: the store's card-on-file
        // list, read with the user's token, must hold exactly one item.
        CardOnFileResponse cards = (CardOnFileResponse) new RestClient(app()).getObjectWithAuthorization(
                "/business/" + STORE + "/payments/card-on-file", ContextHelper.getUserToken(app()), CardOnFileResponse.class);
        assertEquals(1, cards.getCardOnFileItems().size());

        // A back press must not finish the screen; only the home action leaves it, and that action
        // opens MainActivity.
        screen.onBackPressed();
        assertTrue(!screen.isFinishing());
        screen.onGoToHomeClick(null);
        assertEquals(MainActivity.class.getName(), nextScreen(1000).getComponent().getClassName());
        assertTrue("success screen left", screen.isFinishing());
    }

    @Test
    public void refusedCardSaveKeepsTheSaveForm() throws Exception {
        signUp();
        fillCart();
        Intent success = checkout("CASH_ON_COLLECT");
        assertEquals(CheckoutSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The save-card flag is added by hand, so the dialog appears even though the order was
        // paid in cash.
        launch(CheckoutSuccessActivity.class, success.putExtra("SAVE_CARD_ONFILE_FLOW_ENALED", true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("save-card offer", dialog);

        // No card paid this cash order, so the stand-in refuses to store one.
        dialog.findViewById(R.id.saveCard).performClick();
        assertTrue(settleUntil(() -> app().getString(R.string.card_on_file_card_failed_save_card).equals(ShadowToast.getTextOfLatestToast()), 10000));
        // After the refusal the dialog keeps its normal buttons and hides the success buttons, so
        // the user can try again or close it.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.normalBtnView).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.successBtnView).getVisibility());
    }
}
