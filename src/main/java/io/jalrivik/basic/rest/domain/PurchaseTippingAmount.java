package io.jalrivik.basic.rest.domain;

import lombok.Data;

/**
 * Tip of a purchase.
 */
@Data
public class PurchaseTippingAmount {
    private double amount;
}
