package io.jalrivik.basic.rest.request;

import lombok.Data;

/**
 * Amount of an Apriva payment to initialize.
 */
@Data
public class AprivaPaymentInitRequest {
    private double amount;
}
