/*
 * Tests the gateway payment page reached from checkout with the PAY_WITH_JALRIVIK_PGW method.
 * openPaymentPage signs up, fills the cart and launches the page from the checkout intent, after
 * checking that the intent targets this activity. Each test pays on the page's window URL and
 * hands the completion URL to the web view through redirect. The first test then expects the
 * confirmation screen for the same transaction id. The second expects a retry saved for the order
 * to be removed once completion succeeds.
 */
package io.jalrivik.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.PaymentType;

import org.junit.Test;

public class JalrivikPgwPaymentCompleteActivityTest extends PayingShopper {

    private JalrivikPgwPaymentCompleteActivity openPaymentPage() throws Exception {
        signUp();
        fillCart();
        Intent page = checkout("PAY_WITH_JALRIVIK_PGW");
        assertNotNull(page);
        assertEquals(JalrivikPgwPaymentCompleteActivity.class.getName(), page.getComponent().getClassName());
        return launch(JalrivikPgwPaymentCompleteActivity.class, page);
    }

    @Test
    public void cardPaidOnTheGatewayPageOpensTheOrderConfirmation() throws Exception {
        JalrivikPgwPaymentCompleteActivity screen = openPaymentPage();
        String trx = screen.getIntent().getStringExtra("ORDER_TRX_ID_INTENT");
        String back = payOnPage(screen.getIntent().getStringExtra("JALRIVIK_PGW_PAYMENT_WINDOW_URL"), "5555555555554444");

        assertTrue("completion redirect caught", redirect(screen.findViewById(R.id.webview), back));
        Intent success = nextScreen(10000);
        assertNotNull(success);
        assertEquals(CheckoutSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The confirmation intent must carry the same transaction id the payment page was opened
        // with.
        assertEquals(trx, success.getStringExtra("ORDER_TRX_ID_INTENT"));
    }

    @Test
    public void aStoredRetryOfTheOrderIsClearedOnceItsPaymentCompletes() throws Exception {
        JalrivikPgwPaymentCompleteActivity screen = openPaymentPage();
        String trx = screen.getIntent().getStringExtra("ORDER_TRX_ID_INTENT");
        String back = payOnPage(screen.getIntent().getStringExtra("JALRIVIK_PGW_PAYMENT_WINDOW_URL"), "5555555555554444");
        // An earlier completion attempt that never reached the server left the order to retry.
        screen.paymentService.storeCartDetails(PaymentType.JALRIVIK_PGW, trx, back, screen.getIntent().getStringExtra("ORDER_AMOUNT_INTENT"));
        // The retry list holds exactly this one entry before the redirect, so the drop to zero
        // afterwards comes from the completed payment.
        assertEquals(1, ContextHelper.getRetryPayments(app()).size());

        assertTrue(redirect(screen.findViewById(R.id.webview), back));
        assertNotNull(nextScreen(10000));
        assertEquals(0, ContextHelper.getRetryPayments(app()).size());
    }
}
