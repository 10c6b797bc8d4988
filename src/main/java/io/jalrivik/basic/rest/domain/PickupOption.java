package io.jalrivik.basic.rest.domain;

/**
 * This enum stores all the possible types
 * of options for pickup
 */
public enum PickupOption {
    /**
     * NONE is a real constant, distinct from a null PickupOption.
     */
    NONE,
    CURBSIDE,
    DRIVE_THROUGH,
    IN_STORE_DINE_IN,
    IN_STORE_TO_GO
}
