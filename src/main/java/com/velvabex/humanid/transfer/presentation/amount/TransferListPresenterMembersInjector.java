/*
 * A Dagger MembersInjector that sets TransferListPresenter's four public Lazy source fields.
 * injectMembers goes through inject, which wraps each stored provider in DoubleCheck.lazy and
 * hands it to a static setter. TransferListPresenterFactory calls the same static setters
 * directly, so both paths assign the fields the same way.
 */
package com.velvabex.humanid.transfer.presentation.amount;

import com.velvabex.humanid.transfer.presenter.CachedProfilesPresenter;
import com.velvabex.humanid.transfer.presenter.FriendListPresenter;
import com.velvabex.humanid.transfer.presenter.NearbyPresenter;
import com.velvabex.humanid.transfer.presenter.ProfileSearchSource;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class TransferListPresenterMembersInjector
        implements MembersInjector<TransferListPresenter> {

    /**
     * These are held as plain providers, and a new Lazy wrapper is made on each inject call.
     */
    private Provider<ProfileSearchSource> searchRepositoryProvider;
    private Provider<CachedProfilesPresenter> recentRepositoryProvider;
    private Provider<NearbyPresenter> nearbyRepositoryProvider;
    private Provider<FriendListPresenter> contactsRepositoryProvider;

    public TransferListPresenterMembersInjector(Provider<ProfileSearchSource> searchRepositoryProvider, Provider<CachedProfilesPresenter> recentRepositoryProvider, Provider<NearbyPresenter> nearbyRepositoryProvider, Provider<FriendListPresenter> contactsRepositoryProvider) {
        this.searchRepositoryProvider = searchRepositoryProvider;
        this.recentRepositoryProvider = recentRepositoryProvider;
        this.nearbyRepositoryProvider = nearbyRepositoryProvider;
        this.contactsRepositoryProvider = contactsRepositoryProvider;
    }

    @Override
    public void injectMembers(TransferListPresenter instance) {
        inject(instance);
    }

    /**
     * Injecting the same presenter twice replaces its Lazy fields with fresh wrappers, so on next
     * use the sources are requested from the providers again.
     */
    public void inject(TransferListPresenter instance) {
        injectSearchRepository(instance, DoubleCheck.lazy(searchRepositoryProvider));
        injectRecentRepository(instance, DoubleCheck.lazy(recentRepositoryProvider));
        injectNearbyRepository(instance, DoubleCheck.lazy(nearbyRepositoryProvider));
        injectContactsRepository(instance, DoubleCheck.lazy(contactsRepositoryProvider));
    }

    /**
     * Each setter assigns one public field and nothing else; passing null leaves that field null,
     * and selecting the matching tab would then throw.
     */
    public static void injectSearchRepository(TransferListPresenter instance,
            Lazy<ProfileSearchSource> searchRepository) {
        instance.searchRepository = searchRepository;
    }

    public static void injectRecentRepository(TransferListPresenter instance,
            Lazy<CachedProfilesPresenter> recentRepository) {
        instance.recentRepository = recentRepository;
    }

    public static void injectNearbyRepository(TransferListPresenter instance,
            Lazy<NearbyPresenter> nearbyRepository) {
        instance.nearbyRepository = nearbyRepository;
    }

    public static void injectContactsRepository(TransferListPresenter instance,
            Lazy<FriendListPresenter> contactsRepository) {
        instance.contactsRepository = contactsRepository;
    }
}
