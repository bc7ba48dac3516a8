/*
 * Carries a request id and a user-entered code as a JSON request body, under the names "requestId"
 * and "code". Both values must be non-null when the object is built. Equality, hashing and the
 * printed form all use both fields, so two requests holding the same pair compare equal.
 */
package com.velvabex.humanid.auth.data.request;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class CodeRequest {
    @SerializedName("requestId")
    private final String requestId;
    @SerializedName("code")
    private final String code;

    public CodeRequest(String requestId, String code) {
        // Intrinsics.checkParameterIsNotNull fails with an exception on a null argument, so this
        // constructor never leaves a field null.
        Intrinsics.checkParameterIsNotNull(requestId, "requestId");
        Intrinsics.checkParameterIsNotNull(code, "code");
        this.requestId = requestId;
        this.code = code;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CodeRequest) {
                CodeRequest that = (CodeRequest) other;
                if (Intrinsics.areEqual(this.requestId, that.requestId) && Intrinsics.areEqual(this.code, that.code)) {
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
        int result = value != null ? value.hashCode() : 0;
        value = this.code;
        // The hash is 31 * hash(requestId) + hash(code); for example, string hashes 2 and 5 give
        // 67.
        return (result * 31 + (value != null ? value.hashCode() : 0));
    }

    @Override
    public String toString() {
        return "CodeRequest(requestId=" + this.requestId + ", code=" + this.code + ")";
    }
}
