package com.velvabex.dashboard.presentation.presenter;

import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.events.domain.EventRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventPresenter_Factory implements Factory<EventPresenter> {
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<EventRepository> eventRepositoryProvider;

    public EventPresenter_Factory(Provider<AnalyticsTracker> analyticsProvider, Provider<EventRepository> eventRepositoryProvider) {
        this.analyticsProvider = analyticsProvider;
        this.eventRepositoryProvider = eventRepositoryProvider;
    }

    @Override
    public EventPresenter get() {
        return new EventPresenter(analyticsProvider.get(), eventRepositoryProvider.get());
    }

    public static EventPresenter_Factory create(Provider<AnalyticsTracker> analyticsProvider, Provider<EventRepository> eventRepositoryProvider) {
        return new EventPresenter_Factory(analyticsProvider, eventRepositoryProvider);
    }
}
