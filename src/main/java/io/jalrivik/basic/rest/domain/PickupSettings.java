package io.jalrivik.basic.rest.domain;

import lombok.Data;

/**
 * Pickup settings of the store.
 */
@Data
public class PickupSettings {
    private int minimumOrderPreparationTimeInMinutes;
}
