package com.velvabex.location;

import com.velvabex.location.entity.TrackLocation;

/**
 * Receives the location fixes of the location service.
 */
public interface LocationListener {

    void onLocationChanged(TrackLocation location);
}
