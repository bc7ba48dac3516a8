/*
 * Holds four user-entered text values, display name, city, first name and last name, as an
 * immutable value object. equals, hashCode and toString all cover the same four fields, so
 * instances compare and hash by content, and any field may be null.
 */
package com.velvabex.base.data.user;

import kotlin.jvm.internal.Intrinsics;

public final class EnteredInfo {

    private final String displayName;
    private final String city;
    private final String firstName;
    private final String lastName;

    /**
     * Stores the arguments exactly as given, with no validation, trimming or null checks.
     */
    public EnteredInfo(String displayName, String city, String firstName, String lastName) {
        this.displayName = displayName;
        this.city = city;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getCity() {
        return city;
    }

    public final String getFirstName() {
        return firstName;
    }

    public final String getLastName() {
        return lastName;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof EnteredInfo) {
                EnteredInfo other = (EnteredInfo) o;
                // Intrinsics.areEqual treats two nulls as equal, so two instances whose fields are
                // all null are equal and hash to 0.
                if (Intrinsics.areEqual(this.displayName, other.displayName) && Intrinsics.areEqual(this.city, other.city) && Intrinsics.areEqual(this.firstName, other.firstName) && Intrinsics.areEqual(this.lastName, other.lastName)) {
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
        // lastNameHash starts at 0, so a null lastName needs no else branch, unlike the three
        // fields above it.
        int lastNameHash = 0;
        String value = this.displayName;
        int displayNameHash;
        if (value != null) {
            displayNameHash = value.hashCode();
        } else {
            displayNameHash = 0;
        }

        value = this.city;
        int cityHash;
        if (value != null) {
            cityHash = value.hashCode();
        } else {
            cityHash = 0;
        }

        value = this.firstName;
        int firstNameHash;
        if (value != null) {
            firstNameHash = value.hashCode();
        } else {
            firstNameHash = 0;
        }

        value = this.lastName;
        if (value != null) {
            lastNameHash = value.hashCode();
        }

        // Field order matters in this 31-based combination. For example, with only city set to a
        // string whose hash is h and the other fields null, the result is (0*31 + h)*31*31 = 961h.
        return ((displayNameHash * 31 + cityHash) * 31 + firstNameHash) * 31 + lastNameHash;
    }

    @Override
    public String toString() {
        return "EnteredInfo(displayName=" + this.displayName + ", city=" + this.city + ", firstName=" + this.firstName + ", lastName=" + this.lastName + ")";
    }
}
