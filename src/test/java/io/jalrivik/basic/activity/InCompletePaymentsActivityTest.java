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

    /** A gateway payment made on the page whose completion never reached the server: the app keeps it to retry. */
    private String unfinishedPayment() throws Exception {
        signUp();
        fillCart();
        JalrivikPgwPaymentCompleteActivity page = launch(JalrivikPgwPaymentCompleteActivity.class, checkout("PAY_WITH_JALRIVIK_PGW"));
        String trx = page.getIntent().getStringExtra("ORDER_TRX_ID_INTENT");
        String back = payOnPage(page.getIntent().getStringExtra("JALRIVIK_PGW_PAYMENT_WINDOW_URL"), "4111111111111111");
        page.paymentService.storeCartDetails(PaymentType.JALRIVIK_PGW, trx, back, page.getIntent().getStringExtra("ORDER_AMOUNT_INTENT"));
        return trx;
    }

    @Test
    public void retryCompletesTheStoredPaymentAndOpensTheConfirmation() throws Exception {
        String trx = unfinishedPayment();
        InCompletePaymentsActivity screen = launch(InCompletePaymentsActivity.class);
        View[] retry = new View[1];
        assertTrue(settleUntil(() -> (retry[0] = screen.findViewById(R.id.incompletePaymentRetry)) != null, 5000));

        retry[0].performClick();
        Intent success = nextScreen(10000);
        assertNotNull(success);
        assertEquals(CheckoutSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(trx, success.getStringExtra("ORDER_TRX_ID_INTENT"));
        assertEquals(0, ContextHelper.getRetryPayments(app()).size());
    }

    @Test
    public void dismissDropsTheStoredPaymentAndClosesTheEmptyList() throws Exception {
        unfinishedPayment();
        InCompletePaymentsActivity screen = launch(InCompletePaymentsActivity.class);
        View[] dismiss = new View[1];
        assertTrue(settleUntil(() -> (dismiss[0] = screen.findViewById(R.id.incompletePaymentDismiss)) != null, 5000));

        dismiss[0].performClick();
        assertEquals(0, ContextHelper.getRetryPayments(app()).size());
        assertTrue(screen.isFinishing());
    }
}
