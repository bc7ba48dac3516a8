/*
 * Names the two kinds of user key and lets them cross Parcel boundaries as their ordinal.
 * BaseKeyManager maps NIM to one alias format and every other value to the other.
 */
package com.velvabex.blockchainkit.securitybox;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum KeyType implements Parcelable {
    NIM,
    INFINIM;


    public static final KeyTypeCompanion companion = new KeyTypeCompanion(null);
    private final Creator<KeyType> creator = (Creator) (new KeyTypeCreator());
    /**
     * The static CREATOR is the field Android's Parcelable machinery looks up when unparcelling a
     * KeyType.
     */
    public static final Creator<KeyType> CREATOR = (Creator) (new KeyTypeCreator());

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        // Only the ordinal is written, so reordering or inserting constants changes which value
        // KeyTypeCreator reads back.
        dest.writeInt(this.ordinal());
    }

    public static final class KeyTypeCompanion {
        private KeyTypeCompanion() {
        }

        public KeyTypeCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
