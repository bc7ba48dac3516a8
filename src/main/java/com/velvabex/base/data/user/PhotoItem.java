/*
 * Wraps one photo url, serialized under the key url, and compares, hashes and prints by that url
 * alone.
 */
package com.velvabex.base.data.user;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoItem {
    @SerializedName("url")
    private final String url;

    /**
     * Accepts null; the photoUrl argument is stored unchanged.
     */
    public PhotoItem(String photoUrl) {
        this.url = photoUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PhotoItem) {
                PhotoItem other = (PhotoItem) o;
                if (Intrinsics.areEqual(this.url, other.url)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String url = this.url;
        int hash;
        if (url != null) {
            hash = url.hashCode();
        } else {
            hash = 0;
        }

        return hash;
    }

    @Override
    public String toString() {
        // The printed label uses the constructor parameter name photoUrl, while the field and its
        // JSON key are url.
        return "PhotoItem(photoUrl=" + this.url + ")";
    }
}
