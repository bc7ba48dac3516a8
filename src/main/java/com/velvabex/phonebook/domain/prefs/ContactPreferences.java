/*
 * Stores a phonebook version number and a last-delete timestamp in a private SharedPreferences
 * file. Either one returns 0 when nothing has been saved yet.
 */
package com.velvabex.phonebook.domain.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class ContactPreferences {
    private final SharedPreferences preferences;

    public final int getPhonebookVersion() {
        return this.preferences.getInt("hid_version_phonebook_key", 0);
    }

    public final void setPhonebookVersion(int version) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putInt("hid_version_phonebook_key", version);
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // following get already sees the new number.
        editor.apply();
    }

    public final long getLastDeleteTime() {
        return this.preferences.getLong("hid_last_delete_time_key", 0L);
    }

    public final void setLastDeleteTime(long time) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putLong("hid_last_delete_time_key", time);
        editor.apply();
    }

    public ContactPreferences(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Mode 0 is MODE_PRIVATE, so only this app can read the file.
        SharedPreferences sharedPreferences = context.getSharedPreferences("Pref_hid_contact", 0);
        this.preferences = sharedPreferences;
    }
}
