package com.velvabex.location.mapper;

import com.velvabex.location.entity.TrackLocation;
import com.velvabex.location.entity.TrackLocationEntity;

/**
 * Converts a stored location into its domain form.
 */
public final class TrackLocationConverter {

    public TrackLocation convert(TrackLocationEntity entity) {
        TrackLocation location = new TrackLocation();
        location.setLatitude(entity.getLatitude());
        location.setLongitude(entity.getLongitude());
        location.setAccuracy(entity.getAccuracy());
        location.setTime(entity.getTimestamp());
        return location;
    }
}
