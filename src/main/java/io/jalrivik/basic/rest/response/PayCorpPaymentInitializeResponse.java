package io.jalrivik.basic.rest.response;

import lombok.Data;

/**
 * The payment page that an initialized card payment opens.
 */
@Data
public class PayCorpPaymentInitializeResponse {
    private String paymentUrl;
}
