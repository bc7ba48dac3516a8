/*
 * Receives a version number that Gson parses from a response's version key, with equality and
 * hashing by that number.
 */
package com.velvabex.phonebook.response;

import com.google.gson.annotations.SerializedName;

public final class PhonebookVersionResponse {

    /**
     * Gson sets this field by reflection; if the key is absent from the JSON, it stays 0.
     */
    @SerializedName(value = "version")
    private int version;

    public final int getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof PhonebookVersionResponse) {
            PhonebookVersionResponse phonebookVersionResponse = (PhonebookVersionResponse) other;
            return version == phonebookVersionResponse.version;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return version;
    }

    @Override
    public String toString() {
        return "PhonebookVersionResponse(version=" + version + ")";
    }
}
