/*
 * Takes a one-time reading of the device location when constructed and exposes its latitude and
 * longitude, returning 0 for both when no fix is known. It prefers the network provider over GPS,
 * registers for updates and unregisters straight away, so the reading is the provider's last known
 * location rather than a fresh fix. The listener callbacks do nothing.
 */
package io.jalrivik.basic.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class LocationHelper implements LocationListener {

    private Context context;
    private boolean gpsEnabled = false;
    private boolean networkEnabled = false;

    protected LocationManager locationManager;

    private Location location;

    /**
     * Registers for updates (60000 ms minimum interval, 10 m minimum distance) and then reads
     * getLastKnownLocation before removing the registration. Without location permission, the
     * SecurityException is swallowed and location stays null, so the getters return 0; the same
     * happens when neither provider is enabled.
     */
    private Location updateLocation() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        try {
            if (networkEnabled) {
                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        60000,
                        10, this);
                if (locationManager != null) {
                    location = locationManager.getLastKnownLocation(
                            LocationManager.NETWORK_PROVIDER);
                }
            } else if (gpsEnabled) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        60000,
                        10, this);
                if (locationManager != null) {
                    location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }
            }
            locationManager.removeUpdates(this);
        } catch (SecurityException securityException) {
        }
        return location;
    }


    public LocationHelper(Context context) {
        this.context = context;
        updateLocation();
    }

    /**
     * 0 is also a valid latitude, so this value alone cannot tell a missing fix from a point on
     * the equator.
     */
    public double getLatitude() {
        if (location != null) {
            return location.getLatitude();
        } else {
            return 0;
        }
    }

    /**
     * As with latitude, a missing fix and the prime meridian both give 0.
     */
    public double getLongitude() {
        if (location != null) {
            return location.getLongitude();
        } else {
            return 0;
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
}
