/*
 * Dagger members injector for ContactKitKatService that works like the job-service one.
 * injectMembers hands off to injectDependencies, which takes one value from each of the three
 * providers and stores it through a static setter that writes the service field directly.
 */
package com.velvabex.phonebook.presentation.service;

import com.velvabex.phonebook.data.api.PhonebookApi;
import com.velvabex.phonebook.domain.db.ContactDao;
import com.velvabex.phonebook.domain.prefs.ContactPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactKitKatServiceMembersInjector implements MembersInjector<ContactKitKatService> {

    private Provider<PhonebookApi> phonebookProvider;
    private Provider<ContactDao> databaseProvider;
    private Provider<ContactPreferences> dataSourceProvider;

    public ContactKitKatServiceMembersInjector(Provider<PhonebookApi> phonebookProvider, Provider<ContactDao> databaseProvider, Provider<ContactPreferences> dataSourceProvider) {
        this.phonebookProvider = phonebookProvider;
        this.databaseProvider = databaseProvider;
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public void injectMembers(ContactKitKatService instance) {
        injectDependencies(instance);
    }

    /**
     * Providers are read in the order API, DAO, preferences; if one throws, the fields set before
     * it stay assigned and the later ones stay untouched.
     */
    public void injectDependencies(ContactKitKatService instance) {
        setContactDataSource(instance, phonebookProvider.get());
        setContactDao(instance, databaseProvider.get());
        setPreferences(instance, dataSourceProvider.get());
    }

    public static void setContactDataSource(ContactKitKatService instance, PhonebookApi dataSource) {
        instance.mNimApi = dataSource;
    }

    public static void setContactDao(ContactKitKatService instance, ContactDao database) {
        instance.contactDao = database;
    }

    public static void setPreferences(ContactKitKatService instance, ContactPreferences dataSource) {
        instance.mPreferenceUtils = dataSource;
    }
}
