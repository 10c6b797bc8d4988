package io.jalrivik.basic.rest.domain;

import lombok.Data;

/**
 * Delivery charge of a purchase; the amount is numeric text.
 */
@Data
public class DeliveryChargeInfo {
    private String amount;
}
