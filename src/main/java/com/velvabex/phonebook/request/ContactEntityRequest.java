/*
 * Carries a phonebook change set to be serialized by Gson: a version number plus lists of added
 * and removed contacts, with value equality over all three.
 */
package com.velvabex.phonebook.request;

import com.google.gson.annotations.SerializedName;

import com.velvabex.phonebook.data.model.NimContact;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ContactEntityRequest {

    /**
     * The annotations fix the JSON keys, so a body looks like
     * {"version":3,"added":[...],"removed":[...]} whatever the Java fields are named.
     */
    @SerializedName(value = "version") private final int version;
    @SerializedName(value = "added") private final List<NimContact> added;
    @SerializedName(value = "removed") private final List<NimContact> removed;

    public ContactEntityRequest(int version, List<NimContact> added, List<NimContact> removed) {
        this.version = version;
        this.added = added;
        // The lists are kept as given; under its default settings, Gson leaves a null list out of
        // the output.
        this.removed = removed;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof ContactEntityRequest) {
            ContactEntityRequest contactEntityRequest = (ContactEntityRequest) other;
            return version == contactEntityRequest.version
                && Intrinsics.areEqual(added, contactEntityRequest.added)
                && Intrinsics.areEqual(removed, contactEntityRequest.removed);
        }
        return false;
    }


    @Override
    public int hashCode() {
        // Starts from the version and mixes in each list's hash with the usual 31 multiplier; a
        // null list adds 0.
        int result = version;
        result = 31 * result + (added != null ? added.hashCode() : 0);
        result = 31 * result + (removed != null ? removed.hashCode() : 0);
        return result;
    }


    @Override
    public String toString() {
        return "ContactEntityRequest(version=" + version + ", added=" + added + ", removed=" + removed + ")";
    }
}
