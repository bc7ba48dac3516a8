/*
 * Holds one stored contact: an id, a name, an avatar URI, phone numbers, a last-updated date and a
 * mutable sync value, with value equality over all six fields. The primary constructor rejects
 * null for the four object fields. A second constructor applies a default for sync and delegates
 * to it.
 */
package com.velvabex.phonebook.domain.entity;

import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ContactDb {
    private final long contactId;
    private final String name;
    private final String avatarUri;
    private final List<String> phoneNumbers;
    private final Date lastUpdated;
    /**
     * The only mutable field. Changing it through setSync also changes equals and hashCode, so do
     * not mutate a contact while it is a key in a hash-based collection.
     */
    private int sync;

    public static final Companion Companion = new Companion(null);

    public ContactDb(long contactId, String name, String avatarUri, List<String> phoneNumbers, Date lastUpdated, int sync) {
        // Each check throws at once if its argument is null, so every built ContactDb has a
        // non-null name, avatarUri, phoneNumbers and lastUpdated.
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(avatarUri, "avatarUri");
        Intrinsics.checkParameterIsNotNull(phoneNumbers, "phoneNumbers");
        Intrinsics.checkParameterIsNotNull(lastUpdated, "lastUpdated");
        this.contactId = contactId;
        this.name = name;
        this.avatarUri = avatarUri;
        this.phoneNumbers = phoneNumbers;
        this.lastUpdated = lastUpdated;
        this.sync = sync;
    }

    public final long getContactId() {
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

    public final void setSync(int sync) {
        this.sync = sync;
    }

    public final int getSync() {
        return this.sync;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof ContactDb) {
            ContactDb contactDb = (ContactDb) other;
            // Lists compare element by element in order, so the same numbers in a different order
            // make two contacts unequal.
            return contactId == contactDb.contactId
                && Intrinsics.areEqual((Object) name, (Object) contactDb.name)
                && Intrinsics.areEqual((Object) avatarUri, (Object) contactDb.avatarUri)
                && Intrinsics.areEqual(phoneNumbers, contactDb.phoneNumbers)
                && Intrinsics.areEqual(lastUpdated, contactDb.lastUpdated)
                && sync == contactDb.sync;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by xoring its halves. An id of 4294967297, that is 2^32
        // plus 1, gives 2^32 after the xor and 0 after the int cast.
        int result = (int) (contactId ^ (contactId >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (avatarUri != null ? avatarUri.hashCode() : 0);
        result = 31 * result + (phoneNumbers != null ? phoneNumbers.hashCode() : 0);
        result = 31 * result + (lastUpdated != null ? lastUpdated.hashCode() : 0);
        result = 31 * result + sync;
        return result;
    }

    @Override
    public String toString() {
        return "ContactDb(contactId=" + contactId + ", name=" + name + ", avatarUri=" + avatarUri + ", phoneNumbers=" + phoneNumbers + ", lastUpdated=" + lastUpdated + ", sync=" + sync + ")";
    }

    // Default-argument constructor: bit 32 of the mask means sync was omitted and defaults to 0.
    public ContactDb(long contactId, String name, String avatarUri, List phoneNumbers, Date lastUpdated, int sync, int mask, DefaultConstructorMarker marker) {
        // ContactMapper passes mask 32, so the sync argument it gives is ignored and the contact
        // starts with sync 0. With mask 0, the given sync would be kept.
        this(contactId, name, avatarUri, phoneNumbers, lastUpdated, (mask & 32) != 0 ? 0 : sync);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
