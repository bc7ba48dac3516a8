/*
 * A Dagger Factory for NearbyProfilesPresenter that holds one Provider per constructor argument:
 * the analytics tracker, the profile API, and the nearby, recent and contact sources. get()
 * delegates to create(), which reads each provider once and passes the values in the constructor's
 * order; newFactory wraps the providers in a new factory.
 */
package com.velvabex.humanid.transfer.presentation.amount;

import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.humanid.transfer.data.api.ProfileApi;
import com.velvabex.humanid.transfer.presenter.CachedProfilesPresenter;
import com.velvabex.humanid.transfer.presenter.FriendListPresenter;
import com.velvabex.humanid.transfer.presenter.NearbyPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NearbyProfilesPresenterFactory implements Factory<NearbyProfilesPresenter> {
    /**
     * The providers are stored rather than their values, so nothing is fetched until create()
     * runs.
     */
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<ProfileApi> profilesApiProvider;
    private final Provider<NearbyPresenter> nearbyRepositoryProvider;
    private final Provider<CachedProfilesPresenter> recentRepositoryProvider;
    private final Provider<FriendListPresenter> contactsRepositoryProvider;

    public NearbyProfilesPresenterFactory(Provider<AnalyticsTracker> analyticsProvider,
            Provider<ProfileApi> profilesApiProvider,
            Provider<NearbyPresenter> nearbyRepositoryProvider,
            Provider<CachedProfilesPresenter> recentRepositoryProvider,
            Provider<FriendListPresenter> contactsRepositoryProvider) {
        this.analyticsProvider = analyticsProvider;
        this.profilesApiProvider = profilesApiProvider;
        this.nearbyRepositoryProvider = nearbyRepositoryProvider;
        this.recentRepositoryProvider = recentRepositoryProvider;
        this.contactsRepositoryProvider = contactsRepositoryProvider;
    }

    /**
     * No instance is cached here: each get() builds a fresh presenter.
     */
    @Override
    public NearbyProfilesPresenter get() {
        return create();
    }

    /**
     * Calls each of the five providers once, in field order, and passes the results positionally
     * to NearbyProfilesPresenter's constructor; a provider that returns a shared instance makes
     * presenters share that source.
     */
    public NearbyProfilesPresenter create() {
        return new NearbyProfilesPresenter(analyticsProvider.get(), profilesApiProvider.get(), nearbyRepositoryProvider.get(), recentRepositoryProvider.get(), contactsRepositoryProvider.get());
    }

    /**
     * A static entry point that returns the factory as its Factory interface; it stores the same
     * five providers and calls none of them.
     */
    public static Factory<NearbyProfilesPresenter> newFactory(Provider<AnalyticsTracker> analyticsProvider,
            Provider<ProfileApi> profilesApiProvider,
            Provider<NearbyPresenter> nearbyRepositoryProvider,
            Provider<CachedProfilesPresenter> recentRepositoryProvider,
            Provider<FriendListPresenter> contactsRepositoryProvider) {
        return new NearbyProfilesPresenterFactory(analyticsProvider,
                profilesApiProvider,
                nearbyRepositoryProvider,
                recentRepositoryProvider,
                contactsRepositoryProvider);
    }
}
