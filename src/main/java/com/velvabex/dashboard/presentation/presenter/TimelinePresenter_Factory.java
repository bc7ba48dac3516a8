package com.velvabex.dashboard.presentation.presenter;

import com.velvabex.base.App;
import com.velvabex.base.domain.user.TaxTimer;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.events.domain.EventRepository;
import com.velvabex.system.notification.domain.UnreadCountObserver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimelinePresenter_Factory implements Factory<TimelinePresenter> {
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<EventRepository> eventRepositoryProvider;
    private final Provider<TaxTimer> taxTimerProvider;
    private final Provider<UnreadCountObserver> unreadCountObserverProvider;
    private final Provider<PreferenceUtils> preferenceUtilsProvider;
    private final Provider<App> appProvider;

    public TimelinePresenter_Factory(Provider<AnalyticsTracker> analyticsProvider, Provider<UserRepository> userRepositoryProvider,
                                     Provider<EventRepository> eventRepositoryProvider, Provider<TaxTimer> taxTimerProvider,
                                     Provider<UnreadCountObserver> unreadCountObserverProvider,
                                     Provider<PreferenceUtils> preferenceUtilsProvider, Provider<App> appProvider) {
        this.analyticsProvider = analyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.eventRepositoryProvider = eventRepositoryProvider;
        this.taxTimerProvider = taxTimerProvider;
        this.unreadCountObserverProvider = unreadCountObserverProvider;
        this.preferenceUtilsProvider = preferenceUtilsProvider;
        this.appProvider = appProvider;
    }

    @Override
    public TimelinePresenter get() {
        return new TimelinePresenter(analyticsProvider.get(), userRepositoryProvider.get(), eventRepositoryProvider.get(),
                taxTimerProvider.get(), unreadCountObserverProvider.get(), preferenceUtilsProvider.get(), appProvider.get());
    }

    public static TimelinePresenter_Factory newInstance(Provider<AnalyticsTracker> analyticsProvider, Provider<UserRepository> userRepositoryProvider,
                                                        Provider<EventRepository> eventRepositoryProvider, Provider<TaxTimer> taxTimerProvider,
                                                        Provider<UnreadCountObserver> unreadCountObserverProvider,
                                                        Provider<PreferenceUtils> preferenceUtilsProvider, Provider<App> appProvider) {
        return new TimelinePresenter_Factory(analyticsProvider, userRepositoryProvider, eventRepositoryProvider, taxTimerProvider,
                unreadCountObserverProvider, preferenceUtilsProvider, appProvider);
    }
}
