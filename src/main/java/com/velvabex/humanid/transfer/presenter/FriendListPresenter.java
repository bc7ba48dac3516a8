/*
 * Loads the user's friends from ProfileApi page by page, using a server cursor instead of an
 * offset. Each loadProfiles call requests the page after the stored cursor, retries a 424 error
 * with growing waits, maps the friends to Profiles, drops entries without a user id or already
 * shown, and appends the rest to an ordered set that getProfiles copies out. The returned cursor
 * becomes the next request's query; an empty or missing cursor, or any final error, ends paging.
 * The loading flag stops overlapping requests.
 */
package com.velvabex.humanid.transfer.presenter;

import com.velvabex.base.data.utils.ApiException;
import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.data.utils.RxErrorHandlingKt;
import com.velvabex.humanid.transfer.data.api.ProfileApi;
import com.velvabex.humanid.transfer.data.dto.FriendResponse;
import com.velvabex.humanid.transfer.data.dto.FriendsListResponse;
import com.velvabex.humanid.transfer.data.entity.Profile;
import com.velvabex.humanid.transfer.mapper.RemoteProfileMapper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FriendListPresenter extends ProfileListPresenter {
    private final Set<Profile> profiles = (Set)(new LinkedHashSet());
    private final RemoteProfileMapper mapper;
    private boolean loading;
    private boolean canLoadMore;
    /**
     * Holds the paging cursor, not a search text: it starts empty, is sent with each request and
     * is replaced by each response's cursor.
     */
    private String query;
    /**
     * Counts 424 retries; nothing here resets it, so the limit of 14 applies across every load of
     * this presenter.
     */
    private int retryCount;
    private final ProfileApi profileApi;
    private final ErrorHandler errorHandler;
    private Disposable subscription;

    /**
     * Keeps mapped friends that have a non-empty user id and are not yet in profiles, in response
     * order; repeats within one response stay in the returned list and are merged only by the set.
     */
    private final List<Profile> filterProfiles(List<FriendResponse> friends) {
        Iterable<Profile> mappedProfiles = (Iterable)this.mapper.mapList(friends);
        Collection<Profile> filteredProfiles = (Collection)(new ArrayList());

        for (Profile it : mappedProfiles) {
            // only profiles that are not listed yet and carry a user id
            CharSequence userId = (CharSequence)it.getUserId();
            if (userId != null && userId.length() != 0) {
                if (!this.profiles.contains(it)) {
                    filteredProfiles.add(it);
                }
            }
        }
        return (List)filteredProfiles;
    }

    @Override
    public Disposable loadProfiles(final Function1<? super List<Profile>, Unit> onSuccess) {
        Intrinsics.checkParameterIsNotNull(onSuccess, "onSuccess");
        // After the last page the callback gets an empty list at once and a disposable of an
        // empty, completed stream is returned.
        if (!this.canLoadMore) {
            onSuccess.invoke(CollectionsKt.emptyList());
            Disposable disposable = Observable.empty().subscribe();
            Intrinsics.checkExpressionValueIsNotNull(disposable, "Observable.empty<Int>().subscribe()");
            return disposable;
        } else {
            // A call made while a request runs gets the running subscription back and its own
            // onSuccess is not called.
            if (!this.loading) {
                this.loading = true;
                // retryWhen sits directly on the API stream, so only request failures are retried;
                // errors in the mapping step below go straight to onError.
                Observable observable = RxErrorHandlingKt.unwrapResultBody(ProfileApi.ProfileApiDefaults.getFriends(this.profileApi, this.query, 0, 0, 6, null), this.errorHandler).retryWhen((Function)(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public final Observable<Long> apply(Observable<Throwable> throwable) {
                        Intrinsics.checkParameterIsNotNull(throwable, "throwable");
                        return throwable.flatMap((Function)(new Function() {
                            @Override
                            public Object apply(Object o) {
                                return this.apply((Throwable)o);
                            }

                            public final Observable apply(Throwable it) {
                                Intrinsics.checkParameterIsNotNull(it, "it");
                                ApiException exception = ApiException.Companion.findApiException(it);
                                // error 424 is retried up to 14 times with a growing delay
                                if (!(exception instanceof ApiException) || exception.getErrorCode() != 424 || FriendListPresenter.this.retryCount >= 14) {
                                    // Anything other than an ApiException with code 424, including
                                    // a failure with no ApiException found, ends the stream with
                                    // the original error.
                                    return Observable.error(it);
                                } else {
                                    FriendListPresenter presenter = FriendListPresenter.this;
                                    presenter.retryCount = FriendListPresenter.this.retryCount + 1;
                                    // The wait is 5 seconds times the updated count: 5 s before
                                    // the first retry, 10 s before the second, 70 s before the
                                    // fourteenth, 525 s in all.
                                    return Observable.timer((long)(5 * FriendListPresenter.this.retryCount), TimeUnit.SECONDS);

                                }
                            }
                            }));
                    }
                })).doOnDispose((Action)(new Action() {
                    @Override
                    public final void run() {
                        FriendListPresenter.this.loading = false;
                    }
                })).flatMap((Function)(new Function() {
                    @Override
                    public Object apply(Object o) {
                        return this.apply((FriendsListResponse)o);
                    }

                    public final Observable apply(FriendsListResponse it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        FriendListPresenter presenter = FriendListPresenter.this;
                        String cursor = it.getCursor();
                        // A missing cursor counts as empty, which marks the last page: an empty
                        // cursor gives canLoadMore false, while any non-empty cursor is sent as
                        // the next query.
                        if (cursor == null) {
                            cursor = "";
                        }

                        presenter.query = cursor;
                        FriendListPresenter.this.canLoadMore = FriendListPresenter.this.query.length() > 0;
                        // Only the filtered list goes to onSuccess and into profiles.
                        List<Profile> filteredList = FriendListPresenter.this.filterProfiles(it.getFriends());
                        FriendListPresenter.this.profiles.addAll((Collection)filteredList);
                        FriendListPresenter.this.loading = false;
                        return Observable.just(filteredList);
                    }
                }));
                Intrinsics.checkExpressionValueIsNotNull(observable, "mProfileApi.getFriends(c\u2026filteredList)\n          }");
                this.subscription = RxErrorHandlingKt.subscribeSafely(observable, onSuccess, (Function1)(new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        this.onError((Throwable)o);
                        return Unit.INSTANCE;
                    }

                    // An error left after retries ends paging for good, since nothing else here
                    // sets canLoadMore back to true; the callback gets an empty list.
                    public final void onError(Throwable it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        FriendListPresenter.this.canLoadMore = false;
                        FriendListPresenter.this.loading = false;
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
    public void setQuery(String query) {
        // The value is checked for null and then ignored; the query field changes only through
        // response cursors.
        Intrinsics.checkParameterIsNotNull(query, "query");
    }

    public FriendListPresenter(ProfileApi mProfileApi, ErrorHandler mErrorHandler) {
        Intrinsics.checkParameterIsNotNull(mProfileApi, "mProfileApi");
        Intrinsics.checkParameterIsNotNull(mErrorHandler, "mErrorHandler");
        this.profileApi = mProfileApi;
        this.errorHandler = mErrorHandler;
        this.mapper = new RemoteProfileMapper();
        this.canLoadMore = true;
        this.query = "";
    }
}
