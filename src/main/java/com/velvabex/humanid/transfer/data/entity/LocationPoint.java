/*
 * Immutable geographic fix holding latitude, longitude and accuracy, which Gson maps to the JSON
 * keys lat, lon and accuracy. equals and hashCode both cover all three fields.
 */
package com.velvabex.humanid.transfer.data.entity;

import com.google.gson.annotations.SerializedName;

public final class LocationPoint {

    @SerializedName("lat")
    private final double latitude;
    @SerializedName("lon")
    private final double longitude;
    @SerializedName("accuracy")
    private final float accuracy;

    public LocationPoint(double latitude, double longitude, float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LocationPoint)) return false;

        LocationPoint that = (LocationPoint) o;

        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0; this
        // keeps equals consistent with the bit-based hashCode below.
        if (Double.compare(that.latitude, latitude) != 0) return false;
        if (Double.compare(that.longitude, longitude) != 0) return false;
        return Float.compare(that.accuracy, accuracy) == 0;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(latitude);
        // Each double's 64 bits are folded into 32 by XOR of the high and low halves, and the
        // fields are then combined with the multiplier 31.
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + Float.floatToIntBits(accuracy);
        return result;
    }

    @Override
    public String toString() {
        return "TrackLocationRequest(" +
                "lat=" + latitude +
                ", lon=" + longitude +
                ", accuracy=" + accuracy +
                ")";
    }
}
