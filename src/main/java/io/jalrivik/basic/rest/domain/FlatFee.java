package io.jalrivik.basic.rest.domain;

import lombok.Data;

/**
 * A named flat fee of a purchase.
 */
@Data
public class FlatFee {
    private String name;
    private Double amount;
}
