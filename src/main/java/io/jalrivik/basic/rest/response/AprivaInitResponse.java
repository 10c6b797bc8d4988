package io.jalrivik.basic.rest.response;

/**
 * An initialized Apriva or Jalrivik gateway payment; it carries the payment page URL.
 */
public class AprivaInitResponse extends PayCorpPaymentInitializeResponse {
}
