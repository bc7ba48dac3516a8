/*
 * Pages through profiles kept in the local ProfileDatabase, twenty at a time, and hands each page
 * to the caller's callback. loadProfiles reads a page on an io-scheduler thread, converts the
 * entities with DomainProfileMapper, advances offset and appends the page to an ordered set that
 * getProfiles copies out. The loading flag keeps a second call from starting another read while
 * one runs, and canLoadMore turns false after an empty page or an error, until reset starts over.
 */
package com.velvabex.humanid.transfer.presenter;

import com.velvabex.base.data.utils.RxErrorHandlingKt;
import com.velvabex.base.domain.entity.ProfileEntity;
import com.velvabex.base.domain.db.ProfileDatabase;
import com.velvabex.humanid.transfer.data.entity.Profile;
import com.velvabex.humanid.transfer.mapper.DomainProfileMapper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CachedProfilesPresenter extends ProfileListPresenter {
    /**
     * Keeps insertion order and holds each profile once as judged by Profile.equals; a repeated
     * profile is still passed to onSuccess but stored only once.
     */
    private final Set<Profile> profiles = (Set)(new LinkedHashSet());
    private final DomainProfileMapper mapper;
    private boolean canLoadMore;
    private final ProfileDatabase profileDb;

    private boolean loading;
    /**
     * Rows already read; it grows by 20 after each successful page, so after two pages it is 40.
     */
    private int offset;
    private Disposable subscription;

    @Override
    public Disposable loadProfiles(final Function1<? super List<Profile>, Unit> onSuccess) {
        Intrinsics.checkParameterIsNotNull(onSuccess, "onSuccess");
        // Once paging has ended the callback gets an empty list at once, and a disposable from an
        // empty, completed stream is returned.
        if (!this.canLoadMore) {
            onSuccess.invoke(CollectionsKt.emptyList());
            Disposable disposable = Observable.empty().subscribe();
            Intrinsics.checkExpressionValueIsNotNull(disposable, "Observable.empty<Int>().subscribe()");
            return disposable;
        } else {
            // While a read is in flight the running subscription is returned again and this call's
            // onSuccess is never invoked.
            if (!this.loading) {
                this.loading = true;
                Observable observable = Observable.fromCallable((Callable)(new Callable() {
                    @Override
                    public Object call() {
                        return this.loadPage();
                    }

                    public final List<ProfileEntity> loadPage() {
                        return CachedProfilesPresenter.this.profileDb.getRecentDao().getRecentProfiles(20, CachedProfilesPresenter.this.offset);
                    }
                }))
                        .subscribeOn(Schedulers.io()).flatMap((Function)(new Function() {
                    @Override
                    public Object apply(Object o) {
                        return this.apply((List)o);
                    }

                    public final Observable apply(List it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        CachedProfilesPresenter presenter = CachedProfilesPresenter.this;
                        // Offset advances before the page is stored, even when the page is empty.
                        presenter.offset = CachedProfilesPresenter.this.offset + 20;
                        List<Profile> profiles = CachedProfilesPresenter.this.mapper.reverseMapList(it);
                        CachedProfilesPresenter.this.profiles.addAll((Collection)profiles);
                        CachedProfilesPresenter.this.loading = false;
                        // Only an empty page ends paging; a short but non-empty page does not, so
                        // one more empty read is needed to reach the end.
                        CachedProfilesPresenter.this.canLoadMore = !((Collection)profiles).isEmpty();
                        return Observable.just(profiles);
                    }
                })).doOnDispose(new Action() {
                    @Override
                    public void run() {
                        CachedProfilesPresenter.this.loading = false;
                    }
                });
                Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.fromCallable \u2026ust(profiles)\n          }");
                this.subscription = RxErrorHandlingKt.subscribeSafely(observable, onSuccess, (Function1)(new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        this.onError((Throwable)o);
                        return Unit.INSTANCE;
                    }

                    // Any failure ends paging until reset and reports an empty list through
                    // onSuccess instead of an error.
                    public final void onError(Throwable it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        CachedProfilesPresenter.this.loading = false;
                        CachedProfilesPresenter.this.canLoadMore = false;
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

    /**
     * Starts paging again from the first row; it neither cancels a read in flight nor clears
     * loading.
     */
    public void reset() {
        this.canLoadMore = true;
        this.profiles.clear();
        this.offset = 0;
    }

    @Override
    public void setQuery(final String query) {
        // The query is checked for null and otherwise ignored, so cached profiles are never
        // filtered.
        Intrinsics.checkParameterIsNotNull(query, "query");
    }

    public CachedProfilesPresenter(ProfileDatabase profileDb) {
        Intrinsics.checkParameterIsNotNull(profileDb, "profileDb");
        this.profileDb = profileDb;
        this.canLoadMore = true;
        this.mapper = new DomainProfileMapper();
    }
}
