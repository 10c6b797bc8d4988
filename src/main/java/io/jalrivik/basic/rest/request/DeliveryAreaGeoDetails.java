/*
 * Describes a delivery area as coordinates plus a radius, with a toString that prints both.
 */
package io.jalrivik.basic.rest.request;

public class DeliveryAreaGeoDetails {

    private DeliverySupportedCoordinates coordinates;
    /**
     * A long, 0 when unset; its unit is not stated here.
     */
    private long radius;

    public DeliverySupportedCoordinates getCoordinates() {
        return coordinates;
    }

    public long getRadius() {
        return radius;
    }

    public void setCoordinates(DeliverySupportedCoordinates coordinates) {
        this.coordinates = coordinates;
    }

    public void setRadius(long radius) {
        this.radius = radius;
    }

    /**
     * Prints coordinates through their own toString, and prints null when they are unset.
     */
    @Override
    public String toString() {
        return "DeliveryAreaGeoDetails{" +
                "coordinates=" + coordinates +
                ", radius=" + radius +
                '}';
    }
}
