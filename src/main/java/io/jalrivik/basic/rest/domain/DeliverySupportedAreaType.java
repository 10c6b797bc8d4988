package io.jalrivik.basic.rest.domain;

/**
 * This enum contains the types of areas supported by business for delivery.
 * COUNTRY_WIDE delivery to whole country will be supported.
 * CITY_SPECIFIC delivery to particular city will be supported.
 * STATE_SPECIFIC deliver to particular state will be supported.
 * ZIPCODE_SPECIFIC delivery to specific zip code will be supported.
 */
public enum DeliverySupportedAreaType {
    /**
     * Ordinals follow declaration order, so inserting a constant shifts the ordinal of every
     * constant after it.
     */
    COUNTRY_WIDE, STATE_WIDE, CITY_WIDE, STATE_SPECIFIC, CITY_SPECIFIC, ZIPCODE_SPECIFIC, WORLD_WIDE,
    RADIUS_BASED, POLYGON_BASED
}
