/*
 * Dagger factory that exposes the share link presenter under the SharePresenter contract type; the
 * module hands back the same object, so only the declared type changes.
 */
package com.velvabex.humanid.invitefriends.presentation.di;

import com.velvabex.humanid.invitefriends.presentation.contract.ShareContract;
import com.velvabex.humanid.invitefriends.presentation.invite.ShareLinkPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShareViewFactory implements Factory<ShareContract.SharePresenter> {
    private final InviteFriendsModule module;
    private final Provider<ShareLinkPresenter> presenterProvider;

    public ShareViewFactory(InviteFriendsModule module,
                            Provider<ShareLinkPresenter> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public ShareContract.SharePresenter get() {
        return provideShareView();
    }

    public ShareContract.SharePresenter provideShareView() {
        // Reads presenterProvider on each call. That provider is DoubleCheck-cached in the
        // component, so every call yields one shared presenter. A null module result throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.provideShareView(this.presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ShareContract.SharePresenter> create(InviteFriendsModule module,
                                                               Provider<ShareLinkPresenter> presenterProvider) {
        return new ShareViewFactory(module, presenterProvider);
    }
}
