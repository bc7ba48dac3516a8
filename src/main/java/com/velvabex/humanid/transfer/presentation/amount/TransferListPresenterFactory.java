/*
 * A Dagger Factory that builds TransferListPresenter in two steps. The constructor gets the
 * analytics tracker, error handler and profile API, and then the four profile sources are set on
 * its public fields through TransferListPresenterMembersInjector's static methods. Each source
 * provider is wrapped in DoubleCheck.lazy, so a source is requested only when the presenter first
 * calls get() on that Lazy. get() delegates to create(), and newFactory builds a factory from the
 * seven providers.
 */
package com.velvabex.humanid.transfer.presentation.amount;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.humanid.transfer.data.api.ProfileApi;
import com.velvabex.humanid.transfer.presenter.CachedProfilesPresenter;
import com.velvabex.humanid.transfer.presenter.FriendListPresenter;
import com.velvabex.humanid.transfer.presenter.NearbyPresenter;
import com.velvabex.humanid.transfer.presenter.ProfileSearchSource;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransferListPresenterFactory implements Factory<TransferListPresenter> {

    private final Provider<AnalyticsTracker> analyticsProvider;
    /**
     * Supplies the ErrorHandler passed as the constructor's second argument.
     */
    private final Provider<ErrorHandler> utilsProvider;
    private final Provider<ProfileApi> profilesApiProvider;
    /**
     * The four source providers are not called in create(); they are only wrapped for lazy use.
     */
    private final Provider<ProfileSearchSource> searchRepositoryProvider;
    private final Provider<CachedProfilesPresenter> recentRepositoryProvider;
    private final Provider<NearbyPresenter> nearbyRepositoryProvider;
    private final Provider<FriendListPresenter> contactsRepositoryProvider;

    public TransferListPresenterFactory(Provider<AnalyticsTracker> analyticsProvider,
            Provider<ErrorHandler> utilsProvider,
            Provider<ProfileApi> profilesApiProvider,
            Provider<ProfileSearchSource> searchRepositoryProvider,
            Provider<CachedProfilesPresenter> recentRepositoryProvider,
            Provider<NearbyPresenter> nearbyRepositoryProvider,
            Provider<FriendListPresenter> contactsRepositoryProvider) {
        this.analyticsProvider = analyticsProvider;
        this.utilsProvider = utilsProvider;
        this.profilesApiProvider = profilesApiProvider;
        this.searchRepositoryProvider = searchRepositoryProvider;
        this.recentRepositoryProvider = recentRepositoryProvider;
        this.nearbyRepositoryProvider = nearbyRepositoryProvider;
        this.contactsRepositoryProvider = contactsRepositoryProvider;
    }

    /**
     * Each call builds and injects a new presenter; nothing is cached here.
     */
    @Override
    public TransferListPresenter get() {
        return create();
    }

    /**
     * The constructor runs before field injection, so until the four inject calls below finish,
     * the presenter's Lazy fields are null and selectTab would throw NullPointerException.
     */
    public TransferListPresenter create() {
        TransferListPresenter instance = new TransferListPresenter(analyticsProvider.get(), utilsProvider.get(), profilesApiProvider.get());
        // DoubleCheck.lazy makes each Lazy call its provider at most once and return the same
        // value afterwards, so one presenter keeps one instance per source across tab switches.
        TransferListPresenterMembersInjector.injectSearchRepository(instance, DoubleCheck.lazy(searchRepositoryProvider));
        TransferListPresenterMembersInjector.injectRecentRepository(instance, DoubleCheck.lazy(recentRepositoryProvider));
        TransferListPresenterMembersInjector.injectNearbyRepository(instance, DoubleCheck.lazy(nearbyRepositoryProvider));
        TransferListPresenterMembersInjector.injectContactsRepository(instance, DoubleCheck.lazy(contactsRepositoryProvider));
        return instance;
    }

    /**
     * A static entry point that returns the factory as its Factory interface without calling any
     * provider.
     */
    public static Factory<TransferListPresenter> newFactory(Provider<AnalyticsTracker> analyticsProvider,
            Provider<ErrorHandler> utilsProvider,
            Provider<ProfileApi> profilesApiProvider,
            Provider<ProfileSearchSource> searchRepositoryProvider,
            Provider<CachedProfilesPresenter> recentRepositoryProvider,
            Provider<NearbyPresenter> nearbyRepositoryProvider,
            Provider<FriendListPresenter> contactsRepositoryProvider) {
        return new TransferListPresenterFactory(analyticsProvider,
                utilsProvider,
                profilesApiProvider,
                searchRepositoryProvider,
                recentRepositoryProvider,
                nearbyRepositoryProvider,
                contactsRepositoryProvider);
    }
}
