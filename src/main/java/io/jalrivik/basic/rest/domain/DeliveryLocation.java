package io.jalrivik.basic.rest.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A delivery address. The constructor takes the parts in field order.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DeliveryLocation {
    private String line1;
    private String line2;
    private String city;
    private String state;
    private String zip;
    private String country;
}
