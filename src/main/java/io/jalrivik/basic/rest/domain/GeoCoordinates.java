package io.jalrivik.basic.rest.domain;

import lombok.Data;

/**
 * A latitude and longitude in degrees.
 */
@Data
public class GeoCoordinates {
    private double latitude;
    private double longitude;
}
