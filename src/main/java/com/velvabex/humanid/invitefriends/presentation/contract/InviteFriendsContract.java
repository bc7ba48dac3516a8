/*
 * Declares the MVP pair for the contact invite screen. The presenter receives load, search and
 * selection events. The view receives the full contact list, the selected set and its count,
 * single add or remove updates, and a clear.
 */
package com.velvabex.humanid.invitefriends.presentation.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.velvabex.phonebook.data.model.NimContact;

import java.util.Collection;
import java.util.Set;

/**
 * Contract for Invite Contacts
 */
public interface InviteFriendsContract {

    interface InviteFriendsPresenter extends MvpPresenter<InviteFriendsView> {

        void loadContacts();

        void onSearchQueryChanged(String query);

        void onContactSelected(NimContact contact);
    }

    interface InviteFriendsView extends MvpView {

        void showSelectedCount(int count);

        void showContacts(Collection<NimContact> contacts);

        void showSelectedContacts(Set<NimContact> contacts);

        void addContact(NimContact contact);

        void removeContact(NimContact contact);

        void clearContacts();
    }
}
