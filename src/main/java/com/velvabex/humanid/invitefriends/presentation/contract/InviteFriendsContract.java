package com.velvabex.humanid.invitefriends.presentation.contract;

import com.c.a.a.c_2;
import com.c.a.a.d;
import com.velvabex.phonebook.data.model.PhoneContact;

import java.util.Collection;
import java.util.Set;

/**
 * Contract for Invite Contacts
 */
public interface InviteFriendsContract {

    interface InviteFriendsPresenter extends c_2<InviteFriendsView> {

        void loadContacts();

        void onSearchQueryChanged(String query);

        void onContactSelected(PhoneContact contact);
    }

    interface InviteFriendsView extends d {

        void showSelectedCount(int count);

        void showContacts(Collection<PhoneContact> contacts);

        void showSelectedContacts(Set<PhoneContact> contacts);

        void addContact(PhoneContact contact);

        void removeContact(PhoneContact contact);

        void clearContacts();
    }
}
