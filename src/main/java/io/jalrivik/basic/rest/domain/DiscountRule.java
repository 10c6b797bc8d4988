package io.jalrivik.basic.rest.domain;

import lombok.Data;

/**
 * Data of an amount-based discount rule.
 */
@Data
public class DiscountRule {
    private double amount;
}
