package com.velvabex.location.provider;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LocationProviders {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final LocationProvider create(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return new LocationManagerProvider(context.getApplicationContext());
        }
    }
}
