/*
 * Presenter for the nearby screen that fills three sections of the view with recent, contact and
 * nearby profiles. Attaching a view resets the recent source and loads recent profiles, then shows
 * contacts, loading them only when the contact source holds none yet. Each location change uploads
 * the position through ProfileApi, passes it to the nearby source and loads nearby profiles. Every
 * result reaches the view through ifViewAttached, so a result that arrives while no view is
 * attached is dropped, and each load's subscription is added to getDisposables(). Contact and
 * nearby lists are cut to their first three entries, while recent profiles are shown in full.
 */
package com.velvabex.humanid.transfer.presentation.amount;

import android.location.Location;

import com.velvabex.base.data.utils.RxErrorHandlingKt;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.presenter.BasePresenter;
import com.velvabex.humanid.transfer.data.api.ProfileApi;
import com.velvabex.humanid.transfer.data.entity.LocationPoint;
import com.velvabex.humanid.transfer.data.entity.Profile;
import com.velvabex.humanid.transfer.presenter.CachedProfilesPresenter;
import com.velvabex.humanid.transfer.presenter.FriendListPresenter;
import com.velvabex.humanid.transfer.presenter.NearbyPresenter;
import com.velvabex.humanid.transfer.presentation.contract.NearbyContract;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NearbyProfilesPresenter extends BasePresenter<NearbyContract.NearbyView>
        implements NearbyContract.NearbyPresenter {

    private final AnalyticsTracker analytics;
    private final ProfileApi profilesApi;
    /**
     * The source asked for nearby profiles; it receives each new Location before its load starts.
     */
    private final NearbyPresenter nearbyRepository;
    private final CachedProfilesPresenter recentRepository;
    private final FriendListPresenter contactsRepository;

    public NearbyProfilesPresenter(AnalyticsTracker analytics,
            ProfileApi mProfilesApi,
            NearbyPresenter mNearbyRepository,
            CachedProfilesPresenter mRecentRepository,
            FriendListPresenter mContactRepository) {
        this.analytics = analytics;
        this.profilesApi = mProfilesApi;
        this.nearbyRepository = mNearbyRepository;
        this.recentRepository = mRecentRepository;
        this.contactsRepository = mContactRepository;
    }

    @Override
    public void attachView(NearbyContract.NearbyView view) {
        super.attachView(view);
        // Runs on every attachView call, before the recent load is started, so each attach begins
        // from a reset recent source.
        recentRepository.reset();
        // A Kotlin-style callback of arity 1 (the super(1) call) that forwards the loaded list to
        // the view's recent section. RecentCallback, ContactsCallback and NearbyCallback differ
        // only in the view method they call and in whether the list is cut to three.
        class RecentCallback extends Lambda<Unit> implements Function1<List<? extends Profile>, Unit> {
            RecentCallback() {
                super(1);
            }

            @Override public Unit invoke(List<? extends Profile> list) {
                onProfiles(list);
                return Unit.INSTANCE;
            }

            public final void onProfiles(final List<? extends Profile> list) {
                NearbyProfilesPresenter.this.ifViewAttached(new com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction<NearbyContract.NearbyView>() {
                    @Override
                    public final void run(NearbyContract.NearbyView it) {
                        // An unchecked cast from List<? extends Profile> to List<Profile>; the
                        // same list object is passed on and is not copied.
                        it.showRecentProfiles((List<Profile>) list);
                    }
                });
            }
        }
        // The subscription returned by loadProfiles is added to the presenter's disposables, as
        // are the contact and nearby loads.
        getDisposables().add(recentRepository.loadProfiles(new RecentCallback()));
        // Called right after the recent load is subscribed, not from the recent callback, so the
        // two sections fill independently.
        loadContacts();
    }

    // Uses the already loaded contacts if there are any, otherwise loads them; at most 3 are shown.
    private void loadContacts() {
        // The list the contact source already holds decides the branch: an empty list starts a
        // load, and a non-empty one is shown at once.
        final List<? extends Profile> list = contactsRepository.getProfiles();
        if (list.isEmpty()) {
            class ContactsCallback extends Lambda<Unit> implements Function1<List<? extends Profile>, Unit> {
                ContactsCallback() {
                    super(1);
                }

                @Override public Unit invoke(List<? extends Profile> list) {
                    onProfiles(list);
                    return Unit.INSTANCE;
                }

                public final void onProfiles(final List<? extends Profile> list) {
                    NearbyProfilesPresenter.this.ifViewAttached(new com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction<NearbyContract.NearbyView>() {
                        @Override
                        public final void run(NearbyContract.NearbyView it) {
                            // take keeps at most the first three entries: 5 loaded contacts show
                            // the first 3, 2 show both, and an empty list shows none.
                            it.showContactProfiles(CollectionsKt.take(list, 3));
                        }
                    });
                }
            }
            getDisposables().add(contactsRepository.loadProfiles(new ContactsCallback()));
        } else {
            // Contacts the source already holds are shown directly, so no new contact load is
            // started on this attach.
            ifViewAttached(new com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction<NearbyContract.NearbyView>() {
                @Override
                public final void run(NearbyContract.NearbyView it) {
                    it.showContactProfiles(CollectionsKt.take(list, 3));
                }
            });
        }
    }

    /**
     * Handles one location fix by uploading it, handing it to the nearby source and starting a
     * nearby load; each call starts another load and adds another subscription.
     */
    @Override
    public void onLocationChanged(Location location) {
        // Latitude, longitude and accuracy go into a LocationPoint; the upload's response is
        // passed to NoOpResultHandler and never reaches the view.
        RxErrorHandlingKt.subscribeSafely$default(RxErrorHandlingKt.applyResultTransform$default(
                profilesApi.updateLocation(new LocationPoint(location.getLatitude(), location.getLongitude(), location.getAccuracy())),
                null,
                1,
                null), NoOpResultHandler.INSTANCE, null, 2, null);
        // The nearby source receives the location before loadProfiles is called on it below.
        nearbyRepository.updateLocation(location);
        class NearbyCallback extends Lambda<Unit> implements Function1<List<? extends Profile>, Unit> {
            NearbyCallback() {
                super(1);
            }

            @Override public Unit invoke(List<? extends Profile> list) {
                onProfiles(list);
                return Unit.INSTANCE;
            }

            public final void onProfiles(final List<? extends Profile> list) {
                NearbyProfilesPresenter.this.ifViewAttached(new com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction<NearbyContract.NearbyView>() {
                    @Override
                    public final void run(NearbyContract.NearbyView it) {
                        // The same three-entry cut as for contacts: of 10 nearby profiles, the
                        // view gets the first 3.
                        it.showNearbyProfiles(CollectionsKt.take(list, 3));
                    }
                });
            }
        }
        getDisposables().add(nearbyRepository.loadProfiles(new NearbyCallback()));
    }
}
