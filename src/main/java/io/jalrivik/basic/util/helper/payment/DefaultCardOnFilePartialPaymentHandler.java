/*
 * Fallback handler that offers no card-on-file partial payment: every call throws UtilException
 * without reading its arguments, so callers must be ready to catch it.
 */
package io.jalrivik.basic.util.helper.payment;

import io.jalrivik.basic.rest.domain.PartialPaymentWebFlow;
import io.jalrivik.basic.util.error.UtilException;

public class DefaultCardOnFilePartialPaymentHandler implements CardOnFilePartialPaymentHandler {

    public PartialPaymentWebFlow paymentFlowHandle(String identifier, String paidAmount, String merchantCode) throws UtilException {
        throw new UtilException();
    }

}
