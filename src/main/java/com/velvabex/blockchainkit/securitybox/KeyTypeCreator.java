/*
 * Rebuilds KeyType values from a Parcel using the ordinal that KeyType.writeToParcel wrote.
 */
package com.velvabex.blockchainkit.securitybox;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class KeyTypeCreator implements Parcelable.Creator {

	KeyTypeCreator() {
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return readKeyType(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public KeyType readKeyType(Parcel in) {
		Intrinsics.checkParameterIsNotNull(in, "in");
		// An int outside 0..1 throws ArrayIndexOutOfBoundsException, and 1 yields INFINIM.
		return KeyType.values()[in.readInt()];
	}

	public KeyType[] createArray(int size) {
		return new KeyType[size];
	}
}
