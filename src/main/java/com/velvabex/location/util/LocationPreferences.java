/*
 * Wraps the app-private shared-preferences file "Locations_pref" and stores string values by key.
 * saveValue opens an editor, puts one string and calls apply. The new value is visible in memory
 * at once and written to disk in the background, so a crash right after may lose it. Reads are not
 * offered here.
 */
package com.velvabex.location.util;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LocationPreferences {

    public static final Companion Companion = new Companion(null);
    private final SharedPreferences prefs;

    public LocationPreferences(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences("Locations_pref", Context.MODE_PRIVATE);
        // Throws if getSharedPreferences returned null, before the field is set.
        Intrinsics.checkExpressionValueIsNotNull((Object)sharedPreferences, "context.getSharedPrefere\u2026    Context.MODE_PRIVATE)");
        this.prefs = sharedPreferences;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker kotlinKotlin) {
            this();
        }
    }

    public final void saveValue(String key, String value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(value, "value");
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
