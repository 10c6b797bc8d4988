/*
 * Builds the partial-payment web flow that sends the user to the WorldPay payment web view
 * activity. It copies in the caller's identifier and amount, and tags the flow with a fixed key
 * that names the redirect URL setting for that window.
 */
package io.jalrivik.basic.util.helper.payment;

import io.jalrivik.basic.activity.WorldPayPaymentWebViewActivity;
import io.jalrivik.basic.rest.domain.PartialPaymentWebFlow;

@Deprecated
public class WorldPayCardOnFilePartialPaymentHandler implements CardOnFilePartialPaymentHandler {

    public PartialPaymentWebFlow paymentFlowHandle(String identifier, String paidAmount, String merchantCode) {
        PartialPaymentWebFlow partialPaymentWebFlow = new PartialPaymentWebFlow();
        partialPaymentWebFlow.setRedirectionClass(WorldPayPaymentWebViewActivity.class);
        partialPaymentWebFlow.setTransactionId(identifier);
        partialPaymentWebFlow.setAmount(paidAmount);
        // The url field gets the merchant code as passed in; the redirect URL itself is named by
        // the key set just below.
        partialPaymentWebFlow.setUrl(merchantCode);
        partialPaymentWebFlow.setRedirectUrlId("WORLD_PAY_PAYMENT_WINDOW_URL");

        return partialPaymentWebFlow;
    }
}
