package com.velvabex.location.provider;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.velvabex.location.LocationListener;
import com.velvabex.location.db.LocationDatabase;
import com.velvabex.location.entity.TrackLocation;
import com.velvabex.location.entity.TrackLocationEntity;
import com.velvabex.location.util.ErrorReporter;

import java.util.concurrent.TimeUnit;

/**
 * {@link LocationProvider} on the platform's {@link LocationManager} (GPS, else network).
 */
final class LocationManagerProvider implements LocationProvider, android.location.LocationListener {

    private static final long UPDATE_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(1);

    private final Context context;
    private final LocationManager locationManager;
    private ProviderListener providerListener;
    private LocationListener locationListener;

    LocationManagerProvider(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void setProviderListener(ProviderListener listener) {
        this.providerListener = listener;
    }

    @Override
    public void setLocationListener(LocationListener listener) {
        this.locationListener = listener;
    }

    @Override
    public void requestLocation() {
        String provider = enabledProvider();
        if (provider == null) {
            return;
        }
        try {
            locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
        } catch (SecurityException e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public void requestLocationUpdates() {
        String provider = enabledProvider();
        if (provider == null) {
            return;
        }
        try {
            locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL_MILLIS, 0f, this, Looper.getMainLooper());
        } catch (SecurityException e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public void stop() {
        locationManager.removeUpdates(this);
    }

    private String enabledProvider() {
        if (locationManager == null) {
            return null;
        }
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
        TrackLocation trackLocation = new TrackLocation(location);
        TrackLocationEntity entity = new TrackLocationEntity();
        entity.setLatitude(trackLocation.getLatitude());
        entity.setLongitude(trackLocation.getLongitude());
        entity.setAccuracy(trackLocation.getAccuracy());
        entity.setTimestamp(trackLocation.getTime());
        LocationDatabase.Companion.getInstance(context).trackLocationDao().insert(entity);
        if (locationListener != null) {
            locationListener.onLocationChanged(trackLocation);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
