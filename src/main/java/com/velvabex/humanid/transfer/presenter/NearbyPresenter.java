/*
 * Loads users near a stored location from ProfileApi, ten per page by offset, and appends new ones
 * to an ordered set that getProfiles copies out. updateLocation cancels any running request,
 * clears the list and sets the coordinates used by later loads; loadProfiles then requests the
 * page at the current offset, drops profiles already shown and passes the rest to the callback.
 * The loading flag prevents overlapping requests; an empty page or an ApiException with code 5
 * turns canLoadMore false, but loadProfiles itself does not check that flag.
 */
package com.velvabex.humanid.transfer.presenter;

import android.location.Location;

import com.velvabex.base.data.utils.ApiException;
import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.data.utils.RxErrorHandlingKt;
import com.velvabex.humanid.transfer.data.api.ProfileApi;
import com.velvabex.humanid.transfer.data.dto.ProfilesResponse;
import com.velvabex.humanid.transfer.data.entity.Profile;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NearbyPresenter extends ProfileListPresenter {
    private final Set<Profile> profiles = (Set)(new LinkedHashSet());
    private boolean loading;
    /**
     * Position of the next page; it grows by 10 per successful response, so the third request is
     * sent with offset 20. A failed request leaves it unchanged, so the next call asks for the
     * same page.
     */
    private int offset;
    private boolean canLoadMore;
    private Disposable subscription;
    /**
     * Both coordinates start at -1.0 and are sent as they are until updateLocation replaces them.
     */
    private double latitude;
    private double longitude;
    private final ProfileApi profileApi;
    private final ErrorHandler errorHandler;

    /**
     * Keeps the profiles not yet in the stored set, in response order, as judged by
     * Profile.equals.
     */
    private final List<Profile> filterProfiles(List<Profile> profiles) {
        Collection<Profile> filteredProfiles = (Collection)(new ArrayList());

        for (Profile it : profiles) {
            if (!this.profiles.contains(it)) {
                filteredProfiles.add(it);
            }
        }
        return (List)filteredProfiles;
    }

    @Override
    public Disposable loadProfiles(final Function1<? super List<Profile>, Unit> onSuccess) {
        Intrinsics.checkParameterIsNotNull(onSuccess, "onSuccess");
        // Only one request runs at a time: a call made during a request returns the running
        // subscription and its callback is not invoked.
        if (!this.loading) {
            this.loading = true;
            Observable observable = RxErrorHandlingKt.unwrapResultBody(this.profileApi.getNearbyUsers(this.latitude, this.longitude, 10, this.offset), this.errorHandler).flatMap((Function)(new Function() {
                @Override
                public Object apply(Object o) {
                    return this.apply((ProfilesResponse)o);
                }

                public final Observable apply(ProfilesResponse it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    NearbyPresenter presenter = NearbyPresenter.this;
                    presenter.offset = NearbyPresenter.this.offset + 10;
                    // The end is judged on the raw page, so a page whose profiles were all shown
                    // before still keeps paging on.
                    NearbyPresenter.this.canLoadMore = !((Collection)it.getProfiles()).isEmpty();
                    List<Profile> filteredList = NearbyPresenter.this.filterProfiles(it.getProfiles());
                    NearbyPresenter.this.profiles.addAll((Collection)filteredList);
                    NearbyPresenter.this.loading = false;
                    return Observable.just(filteredList);
                }
            })).doOnDispose((Action)(new Action() {
                @Override
                public final void run() {
                    NearbyPresenter.this.loading = false;
                }
            }));
            Intrinsics.checkExpressionValueIsNotNull(observable, "mProfileApi.getNearbyUse\u2026se { mIsLoading = false }");
            this.subscription = RxErrorHandlingKt.subscribeSafely(observable, onSuccess, (Function1)(new Function1() {
                @Override
                public Object invoke(Object o) {
                    this.onError((Throwable)o);
                    return Unit.INSTANCE;
                }

                public final void onError(Throwable it) {
                    // Only a direct ApiException is inspected; other errors leave canLoadMore as
                    // it was, so a later call asks for the same offset again. The callback gets an
                    // empty list in every case.
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    // error code 5 means there are no more users to load
                    if (it instanceof ApiException && ((ApiException)it).getErrorCode() == 5) {
                        NearbyPresenter.this.canLoadMore = false;
                    }

                    NearbyPresenter.this.loading = false;
                    onSuccess.invoke(CollectionsKt.emptyList());
                }
            }));
        }

        Disposable currentSubscription = this.subscription;
        if (currentSubscription == null) {
            throw new IllegalStateException();
        } else {
            return currentSubscription;
        }
    }

    @Override
    public List<Profile> getProfiles() {
        return CollectionsKt.toList((Iterable)this.profiles);
    }

    @Override
    public boolean canLoadMore() {
        return this.canLoadMore;
    }

    @Override
    public void setQuery(final String query) {
        Intrinsics.checkParameterIsNotNull(query, "query");
    }

    public final void updateLocation(Location location) {
        Intrinsics.checkParameterIsNotNull(location, "location");
        // The request is disposed before reset so a late response cannot add profiles for the old
        // location or move the offset on.
        if (this.subscription != null) {
            this.subscription.dispose();
        }
        this.reset();
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
    }

    /**
     * Clears the list and paging state but leaves loading and any running request untouched.
     */
    public void reset() {
        this.profiles.clear();
        this.offset = 0;
        this.canLoadMore = true;
    }

    public NearbyPresenter(ProfileApi mProfileApi, ErrorHandler mErrorHandler) {
        Intrinsics.checkParameterIsNotNull(mProfileApi, "mProfileApi");
        Intrinsics.checkParameterIsNotNull(mErrorHandler, "mErrorHandler");
        this.profileApi = mProfileApi;
        this.errorHandler = mErrorHandler;
        this.latitude = -1.0D;
        this.longitude = -1.0D;
    }
}
