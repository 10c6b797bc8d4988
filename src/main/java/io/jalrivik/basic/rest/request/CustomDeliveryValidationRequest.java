package io.jalrivik.basic.rest.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * An address to check against the store's delivery areas.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CustomDeliveryValidationRequest extends Request {
    private String line1;
    private String line2;
    private String city;
    private String state;
    private String zip;
    private String country;
}
