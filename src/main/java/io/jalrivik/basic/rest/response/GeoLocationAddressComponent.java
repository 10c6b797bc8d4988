package io.jalrivik.basic.rest.response;

/**
 * One address component of a geocoding result. The app reads none of its fields.
 */
public class GeoLocationAddressComponent {
}
