package com.velvabex.location.util;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.e.b.g;
import kotlin.e.b.i;

public final class LocationPreferences {

    public static final Companion Companion = new Companion(null);
    private final SharedPreferences prefs;

    public LocationPreferences(Context context) {
        i.b(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences("Locations_pref", Context.MODE_PRIVATE);
        i.a((Object)sharedPreferences, "context.getSharedPrefere\u2026    Context.MODE_PRIVATE)");
        this.prefs = sharedPreferences;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(g kotlinKotlin) {
            this();
        }
    }

    public final void saveValue(String key, String value) {
        i.b(key, "key");
        i.b(value, "value");
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
