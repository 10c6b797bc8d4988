package io.jalrivik.basic.rest.domain;

import lombok.Data;

/**
 * The store's address parts that the app reads.
 */
@Data
public class AddressDetails {
    private String state;
    private GeoCoordinates geoCoordinates;
}
