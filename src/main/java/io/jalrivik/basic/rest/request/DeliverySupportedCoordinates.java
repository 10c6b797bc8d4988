package io.jalrivik.basic.rest.request;

/**
 * Centre of a delivery area. The app reads none of its fields.
 */
public class DeliverySupportedCoordinates {
}
