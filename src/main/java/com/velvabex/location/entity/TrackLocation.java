/*
 * Parcelable value holding latitude, longitude, accuracy and a time in milliseconds. It can be
 * built empty and filled by setters, built from an Android Location, or rebuilt from a Parcel in
 * the same field order writeToParcel uses. equals and hashCode use only position and accuracy, so
 * the time never affects equality.
 */
package com.velvabex.location.entity;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TrackLocation implements Parcelable {

    public static final Companion Companion = new Companion(null);
    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays on the receiving
     * side.
     */
    public static final Parcelable.Creator<TrackLocation> CREATOR = new Parcelable.Creator<TrackLocation>() {
        public TrackLocation createFromParcel(Parcel source) {
            Intrinsics.checkParameterIsNotNull(source, "source");
            return new TrackLocation(source);
        }

        public TrackLocation[] newArray(int size) {
            return new TrackLocation[size];
        }
    };
    private double latitude;
    private double longitude;
    private float accuracy;
    private long time;

    public final double getLatitude() {
        return this.latitude;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public final void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public final float getAccuracy() {
        return this.accuracy;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final long getTime() {
        return this.time;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker kotlinKotlin) {
            this();
        }
    }

    public TrackLocation() {}

    public TrackLocation(Location location) {
        Intrinsics.checkParameterIsNotNull(location, "location");
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.accuracy = location.getAccuracy();
        // Stamps the wall-clock time when this object is built, not the Location's own fix time.
        this.time = System.currentTimeMillis();
    }

    /**
     * Reads must follow writeToParcel's order exactly: double, double, float, long. Changing one
     * side only would shift every later field.
     */
    protected TrackLocation(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        this.latitude = parcel.readDouble();
        this.longitude = parcel.readDouble();
        this.accuracy = parcel.readFloat();
        this.time = parcel.readLong();
    }

    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeFloat(this.accuracy);
        dest.writeLong(this.time);
    }

    /**
     * 0 because no file descriptors are written into the parcel.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Time is left out of the text.
     */
    public String toString() {
        return "lat: " + this.latitude + "; lng: " + this.longitude + "; accuracy: " + this.accuracy;
    }

    /**
     * Two fixes at the same place and accuracy are equal even when their times differ.
     */
    public boolean equals(Object other) {
        boolean result = true;
        if (other == this) {
            return true;
        }
        if (!(other instanceof TrackLocation)) {
            return false;
        }
        TrackLocation that = (TrackLocation) other;
        if (that.latitude != this.latitude || that.longitude != this.longitude || that.accuracy != this.accuracy) {
            result = false;
        }
        return result;
    }

    public int hashCode() {
        // Seed 527 is 17 × 31, folded with 31 per field. For all-zero fields every field hash is
        // 0, giving (527 × 31) × 31 = 506,447.
        return ((((Double.valueOf(this.latitude).hashCode() + 527) * 31) + Double.valueOf(this.longitude).hashCode()) * 31) + Float.valueOf(this.accuracy).hashCode();
    }

}
