package io.jalrivik.basic.rest.domain;

import lombok.Data;

/**
 * One tax line of a purchase. The amount is numeric text; rate is null when the tax has none.
 */
@Data
public class TaxCharge {
    private String name;
    private Double rate;
    private String amount;
    private boolean includedInPrice;
}
