/*
 * Fluent setters for a contact row model: click listener, contact, string id and checked flag,
 * each returning the builder so calls chain as the controller does.
 */
package com.velvabex.humanid.invitefriends.presentation.contacts;

import com.velvabex.phonebook.data.model.NimContact;

/**
 * <p>Interface for all generated builders of {@link InternalContactRowModel}.</p>
 */
public interface InternalContactRowModelBuilder {
    InternalContactRowModelBuilder setClickListener(InternalContactClickListener clickListener);

    InternalContactRowModelBuilder setContact(NimContact contact);

    InternalContactRowModelBuilder setId(CharSequence id);

    InternalContactRowModelBuilder setChecked(boolean isChecked);
}
