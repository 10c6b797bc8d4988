/*
 * Adds a tag and a delivery location id to DeliveryLocation. Lombok generates the accessors plus
 * an equals and hashCode that also consult the parent's.
 */
package io.jalrivik.basic.rest.domain;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class DeliveryLocationCache extends DeliveryLocation {

    private String tag;
    private String deliveryLocationId;

    public DeliveryLocationCache() {

    }

    /**
     * Copies line1, line2, city, state, zip and country from the given location into the parent,
     * so a null deliveryLocation throws NullPointerException.
     */
    public DeliveryLocationCache(DeliveryLocation deliveryLocation, String tag, String deliveryLocationId) {
        super(deliveryLocation.getLine1(), deliveryLocation.getLine2(), deliveryLocation.getCity(),
                deliveryLocation.getState(), deliveryLocation.getZip(), deliveryLocation.getCountry());
        this.tag = tag;
        this.deliveryLocationId = deliveryLocationId;
    }

}
