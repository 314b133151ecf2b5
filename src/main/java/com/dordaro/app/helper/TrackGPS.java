/*
 * Checks the location permissions, then asks LocationManager for a cached position, preferring GPS
 * and falling back to the network provider. Nothing requests fresh updates, so a new object is
 * needed to see a newer position.
 */
package com.dordaro.app.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

/**
 * Reads the device's last known position once, when created, from the GPS or network provider.
 * canGetLocation() is false when location permission is missing, both providers are off, or no
 * position is known yet; the coordinates are then 0.
 */
public class TrackGPS {

    /**
     * Stays null unless a provider returned a position; every getter tests it.
     */
    private Location location;

    public TrackGPS(Context context) {
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null || !(fine || coarse)) {
            return;
        }
        try {
            // GPS is tried only with fine permission; the network provider is tried with either
            // permission.
            if (fine && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (location == null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            location = null;
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }
}
