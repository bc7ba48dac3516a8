/*
 * Gson-mapped holder for the referral code field of the API response, with value equality based
 * only on that code.
 */
package com.velvabex.humanid.invitefriends.domain.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Response from API for loading referral code
 */
public final class ReferralCodeResponse {

    /**
     * Filled by Gson from the "code" JSON key; it stays null if the key is absent.
     */
    @SerializedName("code")
    private String code;

    public final String getCode() {
        return code;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ReferralCodeResponse) {
                ReferralCodeResponse other = (ReferralCodeResponse) obj;
                if (Intrinsics.areEqual((Object) this.code, (Object) other.code)) {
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
        String value = this.code;
        // A null code hashes to 0, which matches equals treating two null codes as equal.
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ReferralCodeResponse(code=" + this.code + ")";
    }
}
