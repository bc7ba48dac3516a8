/*
 * Dagger factory that exposes the invite contacts presenter under the InviteFriendsPresenter
 * contract type. The module returns the same instance it receives, so only the declared type
 * changes.
 */
package com.velvabex.humanid.invitefriends.presentation.di;

import com.velvabex.humanid.invitefriends.presentation.contract.InviteFriendsContract;
import com.velvabex.humanid.invitefriends.presentation.invite.InviteContactsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactsViewFactory implements Factory<InviteFriendsContract.InviteFriendsPresenter> {
    private final InviteFriendsModule module;
    private final Provider<InviteContactsPresenter> presenterProvider;

    public ContactsViewFactory(InviteFriendsModule module, Provider<InviteContactsPresenter> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public InviteFriendsContract.InviteFriendsPresenter get() {
        return provideContactsView();
    }

    public InviteFriendsContract.InviteFriendsPresenter provideContactsView() {
        // The presenter provider is already DoubleCheck-wrapped in the component, so repeated get
        // calls hand back the same presenter. If the module returned null, checkNotNull would
        // throw NullPointerException with this message instead of letting a null presenter reach
        // the controller.
        return Preconditions.checkNotNull(this.module.provideContactsView(this.presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<InviteFriendsContract.InviteFriendsPresenter> create(InviteFriendsModule module,
                                                                               Provider<InviteContactsPresenter> presenterProvider) {
        return new ContactsViewFactory(module, presenterProvider);
    }
}
