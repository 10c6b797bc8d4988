/*
 * Contract for turning a transaction identifier, a paid amount and a merchant code into a
 * partial-payment web flow, or failing with UtilException.
 */
package io.jalrivik.basic.util.helper.payment;

import io.jalrivik.basic.rest.domain.PartialPaymentWebFlow;
import io.jalrivik.basic.util.error.UtilException;

public interface CardOnFilePartialPaymentHandler {
    PartialPaymentWebFlow paymentFlowHandle(String identifier, String paidAmount, String merchantCode) throws UtilException;
}
