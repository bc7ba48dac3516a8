package com.velvabex.dashboard.presentation.presenter;

import com.velvabex.base.App;
import com.velvabex.base.domain.user.TaxTimer;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.presenter.BasePresenter;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.dashboard.presentation.contract.EventsContract;
import com.velvabex.events.data.entity.Event;
import com.velvabex.events.domain.EventRepository;
import com.velvabex.push.PushTokenRegistrar;
import com.velvabex.system.notification.domain.UnreadCountObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/**
 * Presenter of the timeline: the user and its balance, the unread badge and the pages of events.
 */
public final class TimelinePresenter extends BasePresenter<EventsContract.View2> implements EventsContract.Presenter {

    private final AnalyticsTracker analytics;
    private final UserRepository userRepository;
    private final EventRepository eventRepository;
    private final TaxTimer taxTimer;
    private final UnreadCountObserver unreadCountObserver;
    private final PreferenceUtils preferenceUtils;
    private final App app;

    private final CompositeDisposable viewDisposables = new CompositeDisposable();
    private final Set<String> shownEventIds = new HashSet<>();
    private boolean isLoading;
    private boolean hasMore = true;
    private long lastEventTime;
    private boolean pushTokenRegistered;

    public TimelinePresenter(AnalyticsTracker analytics, UserRepository userRepository, EventRepository eventRepository,
                             TaxTimer taxTimer, UnreadCountObserver unreadCountObserver, PreferenceUtils preferenceUtils, App app) {
        Intrinsics.checkParameterIsNotNull(analytics, "analytics");
        Intrinsics.checkParameterIsNotNull(userRepository, "userRepository");
        Intrinsics.checkParameterIsNotNull(eventRepository, "eventRepository");
        Intrinsics.checkParameterIsNotNull(taxTimer, "taxTimer");
        Intrinsics.checkParameterIsNotNull(unreadCountObserver, "unreadCountObserver");
        Intrinsics.checkParameterIsNotNull(preferenceUtils, "preferenceUtils");
        Intrinsics.checkParameterIsNotNull(app, "app");
        this.analytics = analytics;
        this.userRepository = userRepository;
        this.eventRepository = eventRepository;
        this.taxTimer = taxTimer;
        this.unreadCountObserver = unreadCountObserver;
        this.preferenceUtils = preferenceUtils;
        this.app = app;
    }

    @Override
    public void onViewAttached() {
        viewDisposables.clear();
        viewDisposables.add(userRepository.observeUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> ifViewAttached(it -> {
                    it.showUser(user);
                    it.showBalance(user.getBalance());
                }), Throwable::printStackTrace));
        viewDisposables.add(unreadCountObserver.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> ifViewAttached(it -> it.setMenuBadgeVisible(count > 0)), Throwable::printStackTrace));
        if (!pushTokenRegistered) {
            pushTokenRegistered = true;
            PushTokenRegistrar.INSTANCE.registerPushToken(app, preferenceUtils.getDeviceId());
        }
        refresh();
    }

    @Override
    public void refresh() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        hasMore = true;
        ifViewAttached(it -> it.setProgressVisible(true));
        userRepository.refreshUser();
        taxTimer.subscribe();
        unreadCountObserver.refresh();
        loadEvents(System.currentTimeMillis(), true);
    }

    @Override
    public void loadMore() {
        if (isLoading || !hasMore || lastEventTime == 0L) {
            return;
        }
        isLoading = true;
        ifViewAttached(it -> it.setEventsLoading(true));
        loadEvents(lastEventTime, false);
    }

    // Loads the events created before the given time; a refresh replaces the list, a next page is appended
    private void loadEvents(long timestamp, boolean replace) {
        getDisposables().add(eventRepository.getEvents(timestamp)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(events -> onEventsLoaded(events, replace), throwable -> onLoadFinished()));
    }

    // The page's time is second-precise, so a next page can repeat the last events: those already shown are skipped
    private void onEventsLoaded(List<Event> events, boolean replace) {
        if (replace) {
            shownEventIds.clear();
        }
        List<Event> newEvents = new ArrayList<>();
        for (Event event : events) {
            if (shownEventIds.add(event.getId())) {
                newEvents.add(event);
            }
        }
        if (newEvents.isEmpty()) {
            hasMore = false;
        } else {
            lastEventTime = newEvents.get(newEvents.size() - 1).getCreatedAt().getTime();
        }
        ifViewAttached(it -> {
            if (replace) {
                it.clearEvents();
            }
            it.addEvents(newEvents);
        });
        onLoadFinished();
    }

    private void onLoadFinished() {
        isLoading = false;
        ifViewAttached(it -> {
            it.setEventsLoading(false);
            it.setProgressVisible(false);
        });
    }

    @Override
    public void detachView() {
        viewDisposables.clear();
        super.detachView();
    }

    @Override
    public void destroy() {
        viewDisposables.dispose();
        super.destroy();
    }
}
