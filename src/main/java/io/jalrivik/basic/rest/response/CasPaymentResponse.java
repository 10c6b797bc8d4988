/*
 * Adds nothing to PaymentCompleteResponse; it only gives that payment response its own type.
 */
package io.jalrivik.basic.rest.response;

public class CasPaymentResponse extends PaymentCompleteResponse {

    public CasPaymentResponse() {
    }

}
