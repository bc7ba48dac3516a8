/*
 * Wraps one referral code string, serialized as "refCode", for a request body. The constructor
 * rejects null, and equality, hashing and the printed form all derive from that single field.
 */
package com.velvabex.humanid.auth.data.request;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class RefCodeRequest {
    @SerializedName("refCode")
    private final String refCode;

    public RefCodeRequest(String refCode) {
        Intrinsics.checkParameterIsNotNull(refCode, "refCode");
        this.refCode = refCode;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RefCodeRequest) {
                RefCodeRequest that = (RefCodeRequest) other;
                if (Intrinsics.areEqual(this.refCode, that.refCode)) {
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
        String value = this.refCode;
        // A null field hashes to 0; otherwise this returns the string's own hashCode, so equal
        // codes hash equally.
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "RefCodeRequest(refCode=" + this.refCode + ")";
    }
}
