/*
 * Supplies the feature's bindings. It turns Retrofit into a ReferralApi, opens the contact
 * database from the App, and passes both concrete presenters through unchanged as their contract
 * types. The methods hold no state, so one module instance can serve every factory.
 */
package com.velvabex.humanid.invitefriends.presentation.di;

import android.content.Context;

import com.velvabex.base.App;
import com.velvabex.humanid.invitefriends.domain.api.ReferralApi;
import com.velvabex.humanid.invitefriends.presentation.contract.InviteFriendsContract;
import com.velvabex.humanid.invitefriends.presentation.contract.ShareContract;
import com.velvabex.humanid.invitefriends.presentation.invite.InviteContactsPresenter;
import com.velvabex.humanid.invitefriends.presentation.invite.ShareLinkPresenter;
import com.velvabex.phonebook.domain.db.ContactDatabase;

import retrofit2.Retrofit;

/**
 * Module for presentation layer of feature
 */
public final class InviteFriendsModule {

    public final ReferralApi provideReferralApi(Retrofit retrofit) {
        return retrofit.create(ReferralApi.class);
    }

    public final ContactDatabase provideContactDatabase(App app) {
        return ContactDatabase.Companion.getInstance((Context) app);
    }

    public final ShareContract.SharePresenter provideShareView(ShareLinkPresenter presenter) {
        // Returns its argument unchanged, so whether the presenter is shared depends entirely on
        // the provider that feeds it.
        return presenter;
    }

    public final InviteFriendsContract.InviteFriendsPresenter provideContactsView(InviteContactsPresenter presenter) {
        return presenter;
    }
}
