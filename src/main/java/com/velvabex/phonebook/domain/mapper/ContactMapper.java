package com.velvabex.phonebook.domain.mapper;

import com.velvabex.base.domain.mapper.base.Mapper;
import com.velvabex.phonebook.data.model.NimContact;
import com.velvabex.phonebook.domain.entity.ContactDb;

import kotlin.jvm.internal.Intrinsics;

public final class ContactMapper extends Mapper {

    @Override
    public Object map(Object from) {
        return toContactDb((NimContact) from);
    }

    @Override
    public Object reverseMap(Object to) {
        return toNimContact((ContactDb) to);
    }

    public ContactDb toContactDb(NimContact from) {
        Intrinsics.checkParameterIsNotNull(from, "from");
        return new ContactDb(Long.parseLong(from.getContactId()), from.getName(), from.getAvatarUri(), from.getPhoneNumbers(), from.getLastUpdated(), 0, 32, null);
    }

    public NimContact toNimContact(ContactDb to) {
        Intrinsics.checkParameterIsNotNull(to, "to");
        return new NimContact(String.valueOf(to.getContactId()), to.getName(), to.getAvatarUri(), to.getPhoneNumbers(), to.getLastUpdated());
    }
}
