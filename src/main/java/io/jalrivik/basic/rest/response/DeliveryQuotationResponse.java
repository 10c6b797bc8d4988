package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.DeliveryChargesQuotation;
import java.util.List;

import lombok.Data;

/**
 * The delivery charge offers for an address.
 */
@Data
public class DeliveryQuotationResponse {
    private List<DeliveryChargesQuotation> deliveryChargesQuotations;
}
