package io.jalrivik.basic.rest.domain;

import lombok.Data;

/**
 * A payment option offered at checkout: its provider id and header text.
 */
@Data
public class PaymentSelectionMethod {
    private String id;
    private String header;
}
