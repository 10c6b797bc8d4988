/*
 * Drives a card checkout from start to finish. A new customer signs up, fills the cart and checks
 * out with PAY_WITH_PAY_CORP. The test then submits a card straight to the payment window's URL
 * and hands the returned Location to the screen's WebViewClient, the way the page redirect would
 * reach it. openPaymentPage runs first in each test, because both the window URL and the
 * transaction id come from the intent it launches the screen with.
 */
package io.jalrivik.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PayCorpPaymentCompleteActivityTest extends PayingShopper {

    /**
     * Checks that checkout moved on to this screen with a transaction id before launching it, so a
     * failure here points at checkout rather than at the payment.
     */
    private PayCorpPaymentCompleteActivity openPaymentPage() throws Exception {
        signUp();
        fillCart();
        Intent page = checkout("PAY_WITH_PAY_CORP");
        assertNotNull(page);
        assertEquals(PayCorpPaymentCompleteActivity.class.getName(), page.getComponent().getClassName());
        assertNotNull(page.getStringExtra("ORDER_TRX_ID_INTENT"));
        return launch(PayCorpPaymentCompleteActivity.class, page);
    }

    @Test
    public void cardPaidOnThePayCorpPageOpensTheOrderConfirmation() throws Exception {
        PayCorpPaymentCompleteActivity screen = openPaymentPage();
        String trx = screen.getIntent().getStringExtra("ORDER_TRX_ID_INTENT");
        String back = payOnPage(screen.getIntent().getStringExtra("PAY_CORP_PAYMENT_WINDOW_URL"), "4111111111111111");

        assertTrue("completion redirect caught", redirect(screen.findViewById(R.id.webview), back));
        Intent success = nextScreen(10000);
        assertNotNull(success);
        assertEquals(CheckoutSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The success screen gets the same transaction id the payment screen was opened with.
        assertEquals(trx, success.getStringExtra("ORDER_TRX_ID_INTENT"));
    }

    @Test
    public void declinedCardShowsTheReasonAndStaysOnThePage() throws Exception {
        PayCorpPaymentCompleteActivity screen = openPaymentPage();
        WebView webView = screen.findViewById(R.id.webview);
        // A false answer lets the WebView load the window URL itself; only the completion redirect
        // is caught.
        assertTrue("other pages load in the web view", !redirect(webView, screen.getIntent().getStringExtra("PAY_CORP_PAYMENT_WINDOW_URL")));
        String back = payOnPage(screen.getIntent().getStringExtra("PAY_CORP_PAYMENT_WINDOW_URL"), "4000000000000002");

        assertTrue(redirect(webView, back));
        assertTrue(settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String reason = ((TextView) dialog.findViewById(R.id.paymentErrorReason)).getText().toString();
        assertTrue(reason, reason.startsWith(screen.getString(R.string.checkout_payment_apriva_validation_error)));
        // A declined card leaves the customer on this screen: no next screen opens within 200 ms.
        assertEquals(null, nextScreen(200));
    }
}
