/*
 * Holds the "requestId" value that Gson reads from a JSON response. Nothing in the class assigns
 * the field, so it stays null unless deserialization fills it, and the getter returns it
 * unchanged.
 */
package com.velvabex.humanid.auth.data.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Class represents REST API response model.
 */
public final class AuthResponse {

    @SerializedName("requestId")
    private String requestId;

    public final String getRequestId() {
        return this.requestId;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AuthResponse) {
                AuthResponse that = (AuthResponse) other;
                // Intrinsics.areEqual treats two nulls as equal, so two responses that both lack a
                // requestId compare equal.
                if (Intrinsics.areEqual(this.requestId, that.requestId)) {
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
        String value = this.requestId;
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "AuthResponse(requestId=" + this.requestId + ")";
    }
}
