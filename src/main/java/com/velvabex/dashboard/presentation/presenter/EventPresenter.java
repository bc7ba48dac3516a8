package com.velvabex.dashboard.presentation.presenter;

import com.velvabex.base.presentation.presenter.BasePresenter;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.dashboard.presentation.contract.EventContract;
import com.velvabex.events.domain.EventRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

/**
 * Presenter of the event detail sheet: loads one event (local database first, then the API).
 */
public final class EventPresenter extends BasePresenter<EventContract.View2> implements EventContract.Presenter {

    private final AnalyticsTracker analytics;
    private final EventRepository eventRepository;

    public EventPresenter(AnalyticsTracker analytics, EventRepository eventRepository) {
        Intrinsics.checkParameterIsNotNull(analytics, "analytics");
        Intrinsics.checkParameterIsNotNull(eventRepository, "eventRepository");
        this.analytics = analytics;
        this.eventRepository = eventRepository;
    }

    // A missing event closes the sheet (showLoading closes it)
    @Override
    public void loadEvent(String eventId) {
        Intrinsics.checkParameterIsNotNull(eventId, "eventId");
        getDisposables().add(eventRepository.getEventById(eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> ifViewAttached(it -> it.showEvent(event)),
                        throwable -> ifViewAttached(EventContract.View2::showLoading)));
    }
}
