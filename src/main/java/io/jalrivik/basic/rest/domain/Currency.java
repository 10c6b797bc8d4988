/*
 * Lombok data holder pairing a currency code with its display symbol; it has both no-argument and
 * all-arguments constructors.
 */
package io.jalrivik.basic.rest.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A currency code and symbol.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Currency {
    private String code;
    private String symbol;
}
