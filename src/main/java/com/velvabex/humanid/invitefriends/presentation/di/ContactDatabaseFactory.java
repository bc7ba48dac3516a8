/*
 * Dagger factory that gets the App from its provider and asks the module for the contact database.
 */
package com.velvabex.humanid.invitefriends.presentation.di;

import com.velvabex.base.App;
import com.velvabex.phonebook.domain.db.ContactDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactDatabaseFactory implements Factory<ContactDatabase> {

    private final InviteFriendsModule module;
    private final Provider<App> appProvider;

    public ContactDatabaseFactory(InviteFriendsModule module, Provider<App> appProvider) {
        this.module = module;
        this.appProvider = appProvider;
    }

    @Override
    public ContactDatabase get() {
        return provideContactDatabase();
    }

    public ContactDatabase provideContactDatabase() {
        // The module resolves the database through ContactDatabase.Companion.getInstance, and the
        // component wraps this factory in DoubleCheck so the call runs once per component; a null
        // result throws NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.provideContactDatabase(this.appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ContactDatabase> create(InviteFriendsModule module,
                                                  Provider<App> appProvider) {
        return new ContactDatabaseFactory(module, appProvider);
    }
}
