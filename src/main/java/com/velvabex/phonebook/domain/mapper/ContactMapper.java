/*
 * Converts between the NimContact model and the stored ContactDb in both directions, with map and
 * reverseMap delegating to the named methods.
 */
package com.velvabex.phonebook.domain.mapper;

import com.velvabex.base.domain.mapper.base.Mapper;
import com.velvabex.phonebook.data.model.NimContact;
import com.velvabex.phonebook.domain.entity.ContactDb;

import kotlin.jvm.internal.Intrinsics;

public final class ContactMapper extends Mapper<NimContact, ContactDb> {

    @Override
    public ContactDb map(NimContact from) {
        return toContactDb(from);
    }

    @Override
    public NimContact reverseMap(ContactDb to) {
        return toNimContact(to);
    }

    public ContactDb toContactDb(NimContact from) {
        Intrinsics.checkParameterIsNotNull(from, "from");
        // The id string must be a decimal number or parseLong throws NumberFormatException.
        // Contacts built here always start with sync 0.
        return new ContactDb(Long.parseLong(from.getContactId()), from.getName(), from.getAvatarUri(), from.getPhoneNumbers(), from.getLastUpdated(), 0, 32, null);
    }

    public NimContact toNimContact(ContactDb to) {
        Intrinsics.checkParameterIsNotNull(to, "to");
        // sync is dropped here, and ids lose leading zeros on a round trip: "007" maps to 7 and
        // back to "7".
        return new NimContact(String.valueOf(to.getContactId()), to.getName(), to.getAvatarUri(), to.getPhoneNumbers(), to.getLastUpdated());
    }
}
