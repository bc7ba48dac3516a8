/*
 * Callback contract a contact row uses to report a tap on its contact.
 */
package com.velvabex.humanid.invitefriends.presentation.contacts;

import com.velvabex.phonebook.data.model.NimContact;

public interface InternalContactClickListener {

    void onContactClick(NimContact contact);
}
