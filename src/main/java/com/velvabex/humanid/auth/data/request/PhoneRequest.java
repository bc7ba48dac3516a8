/*
 * Holds a phone number and an integer digits value for a JSON body. digits falls back to 1 through
 * two extra constructors, and equality and hashing compare both fields.
 */
package com.velvabex.humanid.auth.data.request;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PhoneRequest {
    @SerializedName("phone")
    private final String phone;
    @SerializedName("digits")
    private final int digits;

    public PhoneRequest(String phone, int digits) {
        // Only phone is checked for null; digits is a primitive and accepts any int, including
        // zero or negative values.
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        this.phone = phone;
        this.digits = digits;
    }

    public PhoneRequest(String phone) {
        // The one-argument form passes 1 for digits.
        this(phone, 1);
    }

    // Default-argument constructor: digits falls back to 1 when bit 2 of the mask is set.
    public PhoneRequest(String phone, int digits, int mask, DefaultConstructorMarker marker) {
        // For example, a mask of 2 or 3 gives digits 1 whatever was passed, while a mask of 0 or 1
        // keeps the passed value. The marker argument is never read.
        this(phone, (mask & 2) != 0 ? 1 : digits);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PhoneRequest) {
                PhoneRequest that = (PhoneRequest) other;
                if (Intrinsics.areEqual(this.phone, that.phone) && this.digits == that.digits) {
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
        String value = this.phone;
        int result = value != null ? value.hashCode() : 0;
        // The hash is 31 * hash(phone) + digits; for example, a phone hash of 10 with digits 1
        // gives 311.
        return (result * 31 + this.digits);
    }

    @Override
    public String toString() {
        return "PhoneRequest(phone=" + this.phone + ", digits=" + this.digits + ")";
    }
}
