/*
 * Carries a single url value read from the JSON key url, with equals, hashCode and toString based
 * on that value alone.
 */
package com.velvabex.base.data.user;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ImageUploadUrl {
    @SerializedName("url")
    private String url;

    /**
     * The no-arg constructor leaves url null, and the class has no setter, so url gets a value
     * only through reflective deserialization such as Gson's.
     */
    public ImageUploadUrl() {
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ImageUploadUrl) {
                ImageUploadUrl other = (ImageUploadUrl) o;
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
        // A null url hashes to 0, matching equals, which treats two null urls as equal.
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
        return "ImageUploadUrl(url=" + this.url + ")";
    }
}
