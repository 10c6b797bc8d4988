/*
 * Builds the partial-payment web flow that sends the user to the Apriva payment web view activity.
 * It fills in the caller's identifier and amount, and tags the flow with a fixed key that names
 * the redirect URL setting for that window.
 */
package io.jalrivik.basic.util.helper.payment;

import io.jalrivik.basic.activity.AprivaPaymentWebViewActivity;
import io.jalrivik.basic.rest.domain.PartialPaymentWebFlow;

@Deprecated
public class AprivaCartOnFilePartialPaymentHandler implements CardOnFilePartialPaymentHandler {

    public PartialPaymentWebFlow paymentFlowHandle(String identifier, String paidAmount, String merchantCode) {
        PartialPaymentWebFlow partialPaymentWebFlow = new PartialPaymentWebFlow();
        partialPaymentWebFlow.setRedirectionClass(AprivaPaymentWebViewActivity.class);
        partialPaymentWebFlow.setTransactionId(identifier);
        partialPaymentWebFlow.setAmount(paidAmount);
        // The url field gets the merchant code exactly as passed in; the redirect URL itself is
        // named by the key set on the next line.
        partialPaymentWebFlow.setUrl(merchantCode);
        partialPaymentWebFlow.setRedirectUrlId("PAY_CORP_PAYMENT_WINDOW_URL");
        return partialPaymentWebFlow;
    }

}
