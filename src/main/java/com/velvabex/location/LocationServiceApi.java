package com.velvabex.location;

import android.os.Binder;

import com.velvabex.location.entity.TrackLocation;

/**
 * What a client bound to {@link com.velvabex.location.service.LocationService} can do.
 */
public final class LocationServiceApi {

    private LocationServiceApi() {
    }

    /**
     * Binder handed out by the location service.
     */
    public abstract static class LocationBinder extends Binder {

        /** Listener told about every new location fix. */
        public abstract void setLocationListener(LocationListener listener);

        public abstract void setDelegate(LocationDelegate delegate);

        /** Starts periodic location updates. */
        public abstract void requestLocationUpdates();

        /** The newest stored location, or null when none is stored. */
        public abstract TrackLocation getLastLocation();
    }
}
