/*
 * Reads a single "userId" value from a JSON response. Nothing in the class assigns the field, so
 * it stays null unless Gson fills it, and getUserId returns it as is.
 */
package com.velvabex.humanid.auth.data.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class CheckReferralCodeResponse {
    @SerializedName("userId")
    private String userId;

    public final String getUserId() {
        return this.userId;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CheckReferralCodeResponse) {
                CheckReferralCodeResponse that = (CheckReferralCodeResponse) other;
                // A null userId on both sides counts as equal, because areEqual is null-tolerant.
                if (Intrinsics.areEqual(this.userId, that.userId)) {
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
        String value = this.userId;
        // A missing userId hashes to 0.
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "CheckReferralCodeResponse(userId=" + this.userId + ")";
    }
}
