/*
 * Defines four swipe directions, with a companion helper that converts an x/y movement into the
 * direction whose angular sector contains it.
 */
package com.velvabex.dashboard.presentation.event;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum SwipeDirection {
    LEFT,
    RIGHT,
    UP,
    DOWN;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Maps a movement vector to an angle in degrees within [0, 360) and then to a direction.
        public final SwipeDirection fromPositions(double x, double y) {
            double atan = Math.atan2(y, ((double) -1) * x);
            double d = 180;
            // The two 180 offsets add up to a full turn, so this is just atan2(y, -x) in degrees,
            // brought into [0, 360). For example, x = 0 and y = 1 give 90, which maps to UP.
            double degrees = ((((atan + 3.141592653589793d) * d) / 3.141592653589793d) + d) % ((double) 360);
            return fromDegrees(degrees);
        }

        private final SwipeDirection fromDegrees(double theta) {
            // Tests run in order, so exactly 45 and 315 resolve to RIGHT, 135 to UP and 225 to
            // DOWN. Angles strictly between 135 and 225, and NaN, fall through to LEFT.
            return theta >= 0.0 && theta <= 45.0 ? SwipeDirection.RIGHT
                    : theta >= 315.0 && theta <= 360.0 ? SwipeDirection.RIGHT
                    : theta >= 45.0 && theta <= 135.0 ? SwipeDirection.UP : theta >= 225.0 && theta <= 315.0 ? SwipeDirection.DOWN : SwipeDirection.LEFT;
        }
    }
}
