/*
 * Tests the list of payments stored for retry. unfinishedPayment builds one entry: a pickup order
 * is checked out and paid by card on the gateway page. Its completion URL is then saved with
 * storeCartDetails instead of being redirected. One test finds the entry through a later browse
 * and retries it into the confirmation screen; the other dismisses it and expects the list to
 * close.
 */
package io.jalrivik.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.PaymentType;

import org.junit.Test;

public class InCompletePaymentsActivityTest extends PayingShopper {

    /**
     * A pickup order paid by card on the gateway page whose completion never reached the server: the app keeps it to
     * retry, as its last retry after a network failure does.
     */
    private String unfinishedPayment() throws Exception {
        // The checkout steps reuse CheckoutActivity2Test's helpers, so the order's items and ready
        // time follow that test's setup.
        CheckoutActivity2Test.signUpAt(0);
        CheckoutActivity2Test.addTwoOnScreen("c-burgers");
        CheckoutActivity2 checkout = CheckoutActivity2Test.checkoutAs(R.id.pickUpButton);
        CheckoutActivity2Test.chooseTomorrowAtThree(checkout.findViewById(R.id.orderReadyTime));
        checkout.findViewById(R.id.continueCheckoutButton).performClick();
        // settle(300) gives the continue click time to finish before the payment page is opened.
        settle(300);
        JalrivikPgwPaymentCompleteActivity page = CheckoutActivity2Test.payByCard(checkout);
        String trx = page.getIntent().getStringExtra("ORDER_TRX_ID_INTENT");
        String back = payOnPage(page.getIntent().getStringExtra("JALRIVIK_PGW_PAYMENT_WINDOW_URL"), "4111111111111111");
        // The value returned is the transaction id, which the retry test later matches against the
        // confirmation intent.
        page.paymentService.storeCartDetails(PaymentType.JALRIVIK_PGW, trx, back, page.getIntent().getStringExtra("ORDER_AMOUNT_INTENT"));
        return trx;
    }

    /** Browsing later shows the unfinished payment; its retry opens the confirmation with the order's number and total. */
    @Test
    public void retryCompletesTheStoredPaymentAndOpensTheConfirmation() throws Exception {
        String trx = unfinishedPayment();
        // Opening a product category while a payment is stored for retry is expected to start
        // InCompletePaymentsActivity, which nextScreen returns and the test then launches.
        launch(ProductsActivity.class, new Intent(app(), ProductsActivity.class).putExtra("CATEGORY_ID_INTENT", "c-sides")
                .putExtra("CATEGORY_NAME_INTENT", "Sides").putExtra("CATEGORY_DESCRIPTION_INTENT", ""));
        InCompletePaymentsActivity screen = launch(InCompletePaymentsActivity.class, nextScreen(5000));
        // A one-element array lets the lambda store the view it finds, since a lambda may only
        // read effectively final locals.
        View[] retry = new View[1];
        assertTrue(settleUntil(() -> (retry[0] = screen.findViewById(R.id.incompletePaymentRetry)) != null, 5000));

        retry[0].performClick();
        Intent success = nextScreen(10000);
        assertNotNull(success);
        assertEquals(CheckoutSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(trx, success.getStringExtra("ORDER_TRX_ID_INTENT"));
        // Completing the retry removes it from the stored list.
        assertEquals(0, ContextHelper.getRetryPayments(app()).size());
        CheckoutSuccessActivity confirmation = launch(CheckoutSuccessActivity.class, success);
        // Two burgers at 8.50, 5 % service charge, 8 % tax and the 0.50 packaging fee.
        assertTrue(CheckoutActivity2Test.text(confirmation, R.id.receiptIdText).startsWith("#JKD-"));
        // The expected total adds 17.00 of burgers, 0.85 service charge, 1.36 tax and 0.50
        // packaging to reach 19.71, so both percentages are taken on the 17.00 subtotal.
        assertEquals("Total: $19.71", CheckoutActivity2Test.text(confirmation, R.id.totalAmountText));
    }

    @Test
    public void dismissDropsTheStoredPaymentAndClosesTheEmptyList() throws Exception {
        unfinishedPayment();
        InCompletePaymentsActivity screen = launch(InCompletePaymentsActivity.class);
        View[] dismiss = new View[1];
        assertTrue(settleUntil(() -> (dismiss[0] = screen.findViewById(R.id.incompletePaymentDismiss)) != null, 5000));

        dismiss[0].performClick();
        assertEquals(0, ContextHelper.getRetryPayments(app()).size());
        // With its only entry dismissed, the screen finishes itself.
        assertTrue(screen.isFinishing());
    }
}
