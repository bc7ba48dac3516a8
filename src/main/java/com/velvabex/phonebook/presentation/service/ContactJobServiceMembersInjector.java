/*
 * Dagger members injector that fills the three dependency fields of ContactJobService from the
 * providers given to its constructor. injectMembers hands off to injectDependencies, which takes
 * one value from each provider and passes it to the matching static setter. The setters write the
 * service's fields directly, so they can also be called on their own without any provider.
 */
package com.velvabex.phonebook.presentation.service;

import com.velvabex.phonebook.data.api.PhonebookApi;
import com.velvabex.phonebook.domain.db.ContactDao;
import com.velvabex.phonebook.domain.prefs.ContactPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactJobServiceMembersInjector implements MembersInjector<ContactJobService> {

    /**
     * Each provider is asked for a value on every injection, so whether a service gets a shared or
     * a fresh instance is decided by the binding behind the provider, not here.
     */
    private Provider<PhonebookApi> phonebookProvider;
    private Provider<ContactDao> databaseProvider;
    private Provider<ContactPreferences> dataSourceProvider;

    public ContactJobServiceMembersInjector(Provider<PhonebookApi> phonebookProvider,
            Provider<ContactDao> databaseProvider,
            Provider<ContactPreferences> dataSourceProvider) {
        this.phonebookProvider = phonebookProvider;
        this.databaseProvider = databaseProvider;
        this.dataSourceProvider = dataSourceProvider;
    }

    /**
     * Static factory equal to the constructor, returning the injector typed as the MembersInjector
     * interface.
     */
    public static MembersInjector<ContactJobService> create(Provider<PhonebookApi> phonebookProvider,
            Provider<ContactDao> databaseProvider,
            Provider<ContactPreferences> dataSourceProvider) {
        return new ContactJobServiceMembersInjector(phonebookProvider, databaseProvider, dataSourceProvider);
    }

    @Override
    public void injectMembers(ContactJobService instance) {
        injectDependencies(instance);
    }

    public void injectDependencies(ContactJobService instance) {
        setContactDataSource(instance, phonebookProvider.get());
        setContactDao(instance, databaseProvider.get());
        setPreferences(instance, dataSourceProvider.get());
    }

    public static void setContactDataSource(ContactJobService instance, PhonebookApi dataSource) {
        instance.mNimApi = dataSource;
    }

    public static void setContactDao(ContactJobService instance, ContactDao database) {
        instance.contactDao = database;
    }

    public static void setPreferences(ContactJobService instance, ContactPreferences dataSource) {
        instance.mPreferenceUtils = dataSource;
    }

}
