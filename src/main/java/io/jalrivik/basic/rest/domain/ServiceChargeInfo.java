package io.jalrivik.basic.rest.domain;

import lombok.Data;

/**
 * Service charge of a purchase.
 */
@Data
public class ServiceChargeInfo {
    private double amount;
    private double percentage;
}
