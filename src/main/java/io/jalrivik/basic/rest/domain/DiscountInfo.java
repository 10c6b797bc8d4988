package io.jalrivik.basic.rest.domain;

import lombok.Data;

/**
 * Order-level discount of a purchase.
 */
@Data
public class DiscountInfo {
    private double amount;
    private double percentage;
}
