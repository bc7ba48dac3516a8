/*
 * Pages through user search results for one query, asking ProfileApi.searchUsers for ten profiles
 * at a time. Every successful page advances the offset, drops profiles already seen, adds the new
 * ones to an ordered set, and stores the server's hasMore flag. setQuery must run first: it
 * cancels any request in flight, clears all state and allows loading only for a non-blank query.
 * Until then loadProfiles just reports an empty list.
 */
package com.velvabex.humanid.transfer.presenter;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.data.utils.RxErrorHandlingKt;
import com.velvabex.humanid.transfer.data.api.ProfileApi;
import com.velvabex.humanid.transfer.data.dto.SearchResponse;
import com.velvabex.humanid.transfer.data.entity.Profile;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class ProfileSearchSource extends ProfileListPresenter {

    private static final int PAGE_SIZE = 10;

    private final ProfileApi profileApi;

    private final ErrorHandler errorHandler;

    /**
     * LinkedHashSet keeps profiles in arrival order and skips duplicates by Profile equality.
     */
    private final Set<Profile> loadedProfiles = new LinkedHashSet<>();

    /**
     * Set while a request is running, so that repeated loadProfiles calls do not start parallel
     * requests.
     */
    private boolean loading = false;

    private String query = "";

    private int offset;

    private boolean hasMoreFlag = false;

    private Disposable subscription;

    public ProfileSearchSource(ProfileApi mProfileApi, ErrorHandler mErrorHandler) {
        this.profileApi = mProfileApi;
        this.errorHandler = mErrorHandler;
    }

    @Override
    public Disposable loadProfiles(@NotNull Function1<? super List<Profile>, Unit> onSuccess) {
        // With nothing more to load, the callback gets an empty list and the returned disposable
        // belongs to an already-completed empty Observable.
        if (!hasMoreFlag) {
            onSuccess.invoke(CollectionsKt.<Profile>emptyList());
            return Observable.empty().subscribe();
        }

        // When a request is already running, no new one starts and the current subscription is
        // returned.
        if (!loading) {
            // mark as currently loading
            loading = true;

            // request search
            Observable observable = RxErrorHandlingKt.unwrapResultBody(profileApi
                    .searchUsers(query, PAGE_SIZE, offset), errorHandler).flatMap((Function<SearchResponse, Observable<List<Profile>>>) it -> {
                // increment next offset to load
                offset += PAGE_SIZE;

                // filter out already loaded profiles
                List<Profile> filteredList = excludeLoaded(it.getProfiles());

                // add profiles to loaded ones
                loadedProfiles.addAll(filteredList);

                // mark as no longer loading
                loading = false;

                // save has more flag
                hasMoreFlag = it.getHasMore();

                // Only the profiles not seen before go to onSuccess; for example, a page of ten
                // with three repeats delivers seven, but the offset still moves on by ten.
                return Observable.just(filteredList);
            }).doOnDispose(() -> loading = false);

            //subscribe with callbacks
            subscription = RxErrorHandlingKt.subscribeSafely(observable, onSuccess, new Function1<Throwable, Unit>() {
                @Override
                public Unit invoke(Throwable it) {
                    // On failure the offset is not changed, so the next load asks for the same
                    // page again.
                    loading = false;
                    onSuccess.invoke(CollectionsKt.<Profile>emptyList());
                    return Unit.INSTANCE;
                }
            });
        }
        if (subscription != null) {
            return subscription;
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Checks a page against loadedProfiles only, not against itself, so repeats inside one page
     * are all kept in the returned list.
     */
    private List<Profile> excludeLoaded(List<Profile> loaded) {
        List<Profile> filtered = new ArrayList<>();
        for (Profile profile : loaded) {
            if (!loadedProfiles.contains(profile)) {
                filtered.add(profile);
            }
        }
        return filtered;
    }

    @NotNull
    @Override
    public List<Profile> getProfiles() {
        // Returns a copy, so callers never hold the live set.
        return CollectionsKt.toList(loadedProfiles);
    }

    /**
     * Leaves query and loading as they are; setQuery handles those.
     */
    public void reset() {
        loadedProfiles.clear();
        offset = 0;
        hasMoreFlag = false;
    }

    @Override
    public boolean canLoadMore() {
        return hasMoreFlag;
    }

    @Override
    public void setQuery(@NotNull String query) {
        // Disposing also runs the doOnDispose hook, which clears loading.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        loading = false;
        reset();
        this.query = query;
        // A blank query leaves hasMoreFlag false after reset, so loadProfiles returns empty lists
        // without calling the API.
        if (!StringsKt.isBlank(this.query)) {
            hasMoreFlag = true;
        }
    }
}
