package com.velvabex.location.provider;

import com.velvabex.location.LocationListener;

/**
 * Source of the device's location. Every fix is stored in the location database
 * and passed to the location listener.
 */
public interface LocationProvider {

    void setProviderListener(ProviderListener listener);

    void setLocationListener(LocationListener listener);

    /** Asks for one location fix. */
    void requestLocation();

    /** Asks for periodic location fixes. */
    void requestLocationUpdates();

    /** Stops every pending request. */
    void stop();

    /**
     * Owner of the provider's requests.
     */
    interface ProviderListener {
    }
}
