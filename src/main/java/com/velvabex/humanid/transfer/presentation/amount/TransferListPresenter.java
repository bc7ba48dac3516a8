/*
 * Presenter for the tabbed profile search screen, which switches between four profile sources and
 * loads from whichever one is current. selectTab records an analytics event, picks the source held
 * behind a Lazy and shows the profiles that source already holds. onQueryTextChange stores the
 * query in that source and, on submit or a long enough query, empties the view and calls
 * clearSearch. clearSearch shows the loader and loads from the source if the source can load more.
 * currentRepository stays null until selectTab runs; until then clearSearch does nothing and
 * queries are not passed on.
 */
package com.velvabex.humanid.transfer.presentation.amount;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.presenter.BasePresenter;
import com.velvabex.humanid.transfer.data.api.ProfileApi;
import com.velvabex.humanid.transfer.data.entity.Profile;
import com.velvabex.humanid.transfer.presenter.CachedProfilesPresenter;
import com.velvabex.humanid.transfer.presenter.FriendListPresenter;
import com.velvabex.humanid.transfer.presenter.NearbyPresenter;
import com.velvabex.humanid.transfer.presenter.ProfileListPresenter;
import com.velvabex.humanid.transfer.presenter.ProfileSearchSource;
import com.velvabex.humanid.transfer.presentation.Tab;
import com.velvabex.humanid.transfer.presentation.contract.SearchContract;

import java.util.List;

import javax.inject.Inject;

import dagger.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TransferListPresenter extends BasePresenter<SearchContract.SearchView> implements SearchContract.SearchPresenter {

    /**
     * These Lazy fields are set after construction through TransferListPresenterMembersInjector;
     * each source is fetched only when its tab is first selected.
     */
    @Inject
    public Lazy<ProfileSearchSource> searchRepository;

    @Inject
    public Lazy<CachedProfilesPresenter> recentRepository;

    @Inject
    public Lazy<NearbyPresenter> nearbyRepository;

    @Inject
    public Lazy<FriendListPresenter> contactsRepository;

    private final AnalyticsTracker analytics;
    private final ErrorHandler mErrorHandler;
    private final ProfileApi mProfilesApi;
    /**
     * The source of the selected tab, shared by clearSearch, selectTab and onQueryTextChange; it
     * is null before the first selectTab.
     */
    private ProfileListPresenter currentRepository;
    /**
     * Starts as an empty string and holds the last text passed to onQueryTextChange.
     */
    private String searchQuery;

    public TransferListPresenter(AnalyticsTracker analytics,
            ErrorHandler mErrorHandler,
            ProfileApi mProfilesApi) {
        this.analytics = analytics;
        this.mErrorHandler = mErrorHandler;
        this.mProfilesApi = mProfilesApi;
        searchQuery = "";
    }

    // Shows the loader and loads profiles from the current tab's source, if that source allows it.
    @Override
    public void clearSearch() {
        // Nothing happens, not even the loader, when no tab is selected yet or the source reports
        // that it cannot load more.
        if (currentRepository != null && currentRepository.canLoadMore()) {
            ifViewAttached(ShowLoadingAction.INSTANCE);
            class ProfilesCallback extends Lambda<Unit> implements Function1<List<? extends Profile>, Unit> {
                ProfilesCallback() {
                    super(1);
                }

                @Override public Unit invoke(List<? extends Profile> list) {
                    onProfiles(list);
                    return Unit.INSTANCE;
                }

                public final void onProfiles(final List<? extends Profile> list) {
                    TransferListPresenter.this.ifViewAttached(new com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction<SearchContract.SearchView>() {
                        @Override
                        public final void run(SearchContract.SearchView it) {
                            // The loader is turned off and the list is shown in one view action,
                            // so both changes happen together or not at all.
                            it.setRefreshing(false);
                            it.showProfiles((List<Profile>) list);
                        }
                    });
                }
            }
            getDisposables().add(currentRepository.loadProfiles(new ProfilesCallback()));
        }
    }

    @Override
    public void selectTab(Tab type) {
        trackOpenList(type);
        switch (type) {
            case RECENT: {
                currentRepository = recentRepository.get();
                break;
            }
            case NEARBY: {
                currentRepository = nearbyRepository.get();
                break;
            }

            case CONTACTS: {
                currentRepository = contactsRepository.get();
                break;
            }

            case SEARCH: {
                currentRepository = searchRepository.get();
                break;
            }

            default:
                // Reached by any Tab value not listed above; a null tab has already thrown
                // NullPointerException in trackOpenList's switch.
                throw new NoWhenBranchMatchedException();
        }
        ifViewAttached(new com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction<SearchContract.SearchView>() {
            @Override
            public final void run(SearchContract.SearchView it) {
                // currentRepository is read when the action runs, not when the action is created.
                ProfileListPresenter presenter = currentRepository;
                List<? extends Profile> profiles = presenter.getProfiles();
                it.showProfiles((List<Profile>) profiles);
            }
        });
    }

    // The search tab is not tracked here.
    private void trackOpenList(Tab tab) {
        switch (tab) {
            case RECENT: {
                analytics.sendEvent("open_users_list", new Pair("value", "recent"));
                break;
            }
            case NEARBY: {
                analytics.sendEvent("open_users_list", new Pair("value", "nearby"));
                break;
            }

            case CONTACTS: {
                analytics.sendEvent("open_users_list", new Pair("value", "contacts"));
                break;
            }
        }
    }

    @Override
    public void onQueryTextChange(String text, boolean submit) {
        searchQuery = text;
        if (currentRepository != null) {
            currentRepository.setQuery(searchQuery);
        }
        // Search runs on submit or once the query is longer than 3 characters.
        if (submit || searchQuery.length() > 3) {
            // For example, "abc" without submit only stores the query, while "abcd", or any text
            // with submit, sends this event, shows the empty state and reloads.
            analytics.sendEvent("enteredSearch", new Pair("value", searchQuery));
            // The view is emptied before clearSearch, so if no tab is selected or the source
            // cannot load more, the empty state stays on screen.
            ifViewAttached(ClearSearchAction.INSTANCE);
            clearSearch();
        }
    }
}
