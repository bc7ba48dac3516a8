package com.velvabex.humanid.invitefriends.domain;

import com.velvabex.phonebook.data.model.NimContact;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Builds initials from a contact's name
 */
public final class ContactInitials {

    /**
     * Returns "" for a null contact or a blank name. Otherwise returns one letter for a one-word
     * name, or two letters for longer names, e.g. "Ann Marie Lee" gives "AL".
     */
    public static final String initials(NimContact contact) {
        if (contact == null || StringsKt.isBlank((CharSequence) contact.getName())) {
            return "";
        }
        // Splits the trimmed name on single spaces, so leading and trailing spaces never produce
        // empty first or last parts.
        List<String> nameParts = StringsKt.split(StringsKt.trim((CharSequence) contact.getName()), new String[]{" "}, false, 0);
        if (nameParts.size() == 1) {
            return String.valueOf(StringsKt.first((CharSequence) contact.getName()));
        }
        // first letter of the first word plus first letter of the last word
        return String.valueOf(StringsKt.first((CharSequence) CollectionsKt.first(nameParts))) + String.valueOf(StringsKt.first((CharSequence) CollectionsKt.last(nameParts)));
    }
}
