/*
 * Adds nothing to PaymentCompleteResponse; it inherits its four fields and accessors as a distinct
 * type.
 */
package io.jalrivik.basic.rest.response;

public class IpgPaymentResponse extends PaymentCompleteResponse {

}
