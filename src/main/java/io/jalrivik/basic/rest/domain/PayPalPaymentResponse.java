package io.jalrivik.basic.rest.domain;

import lombok.Data;

/**
 * The payment part of a PayPal confirmation.
 */
@Data
public class PayPalPaymentResponse {
    private String id;
}
