package io.jalrivik.basic.rest.response;

/**
 * An initialized WorldPay payment; it carries the payment page URL.
 */
public class WorldPayInitResponse extends PayCorpPaymentInitializeResponse {
}
