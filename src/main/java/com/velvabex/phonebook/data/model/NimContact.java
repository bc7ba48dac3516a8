package com.velvabex.phonebook.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NimContact {

    /**
     * Expose only takes effect when Gson excludes fields without it. In that case only avatarUri
     * and lastUpdated are serialized, and the SerializedName fields are skipped.
     */
    @Expose
    private final String avatarUri;

    @SerializedName("id")
    private final String contactId;

    @SerializedName("name")
    private final String name;

    @SerializedName("phoneNumbers")
    private final List<String> phoneNumbers;

    @Expose
    private final Date lastUpdated;

    /**
     * All arguments must be non-null. The phone number list is stored as the reference passed in.
     */
    public NimContact(String contactId, String name, String avatarUri, List<String> phoneNumbers, Date lastUpdated) {
        Intrinsics.checkParameterIsNotNull(contactId, "contactId");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(avatarUri, "avatarUri");
        Intrinsics.checkParameterIsNotNull(phoneNumbers, "phoneNumbers");
        Intrinsics.checkParameterIsNotNull(lastUpdated, "lastUpdated");
        this.contactId = contactId;
        this.name = name;
        this.avatarUri = avatarUri;
        this.phoneNumbers = phoneNumbers;
        this.lastUpdated = lastUpdated;
    }

    public final String getContactId() {
        return this.contactId;
    }

    public final String getName() {
        return this.name;
    }

    public final String getAvatarUri() {
        return this.avatarUri;
    }

    public final List<String> getPhoneNumbers() {
        return this.phoneNumbers;
    }

    public final Date getLastUpdated() {
        return this.lastUpdated;
    }

    /**
     * Equality depends only on contactId. Two contacts with the same id but different names or
     * numbers are equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof NimContact)) {
            return false;
        }
        return Intrinsics.areEqual((Object) ((NimContact) other).contactId, (Object) this.contactId);
    }

    @Override
    public int hashCode() {
        // The hash is derived from contactId alone, which keeps it consistent with equals.
        return this.contactId.hashCode() * 31;
    }

    @Override
    public String toString() {
        return "NimContact(contactId=" + this.contactId + ", name=" + this.name + ", avatarUri=" + this.avatarUri + ", phoneNumbers=" + this.phoneNumbers + ", lastUpdated=" + this.lastUpdated + ")";
    }
}
