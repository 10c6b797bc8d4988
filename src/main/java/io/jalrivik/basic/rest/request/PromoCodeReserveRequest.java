/*
 * Lombok value object carrying an amount, promo code and line items, built by builder or either
 * constructor.
 */
package io.jalrivik.basic.rest.request;

import io.jalrivik.basic.rest.domain.PromoCodeReserveLineItem;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class PromoCodeReserveRequest {

    /**
     * A double, so fractional amounts are binary approximations.
     */
    private double amount;
    private String promoCode;
    private List<PromoCodeReserveLineItem> lineItems;
}
