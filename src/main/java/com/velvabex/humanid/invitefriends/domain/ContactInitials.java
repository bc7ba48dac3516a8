package com.velvabex.humanid.invitefriends.domain;

import com.velvabex.phonebook.data.model.PhoneContact;

import java.util.List;

import kotlin.a.k;
import kotlin.i.g;

/**
 * Builds initials from a contact's name
 */
public final class ContactInitials {

    public static final String initials(PhoneContact contact) {
        if (contact == null || g.a((CharSequence) contact.getName())) {
            return "";
        }
        List<String> nameParts = g.b((CharSequence) contact.getName(), new String[]{" "}, false, 0, 6, (Object) null);
        if (nameParts.size() == 1) {
            return String.valueOf(g.e((CharSequence) contact.getName()));
        }
        // first letter of the first word plus first letter of the last word
        return String.valueOf(g.e((CharSequence) k.c(nameParts))) + String.valueOf(g.e((CharSequence) k.e(nameParts)));
    }
}
