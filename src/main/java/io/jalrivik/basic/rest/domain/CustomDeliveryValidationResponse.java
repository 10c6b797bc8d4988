package io.jalrivik.basic.rest.domain;

import lombok.Data;

/**
 * The delivery area that a checked address falls in.
 */
@Data
public class CustomDeliveryValidationResponse {
    private String deliveryAreaId;
}
