/*
 * Exposes a static tracking flag through one shared instance; it starts false.
 */
package com.velvabex.location.util;

public final class TrackingFlag {

    private static boolean tracking;

    public static final TrackingFlag instance = new TrackingFlag();

    private TrackingFlag() {}

    public final boolean isTracking() {
        return tracking;
    }

}
