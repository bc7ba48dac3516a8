/*
 * Builds the graph for the dashboard screen on top of a DashboardComponent. Seven delegating
 * providers each call one getter of that component on every get; the TimelinePresenter is built
 * from them once and cached, then passed through the DashboardModule2 factory to produce the
 * cached EventsContract presenter. injectDashboardScreen writes that presenter and the component's
 * analytics tracker into the screen, so repeated injections through one component share one
 * presenter.
 */
package com.velvabex.dashboard.presentation.di;

import com.velvabex.base.domain.user.TaxTimer;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.dashboard.presentation.contract.EventsContract;
import com.velvabex.dashboard.presentation.presenter.TimelinePresenter;
import com.velvabex.dashboard.presentation.presenter.TimelinePresenter_Factory;
import com.velvabex.dashboard.presentation.screen.CircularGradientImageViewInjector;
import com.velvabex.dashboard.presentation.screen.DashboardScreen;
import com.velvabex.events.domain.EventRepository;
import com.velvabex.system.notification.domain.UnreadCountObserver;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDashboardComponent2 implements DashboardComponent2 {
    private Provider<EventsContract.Presenter> eventsPresenterProvider;
    private Provider<TimelinePresenter> screenPresenterProvider;
    private Provider<AnalyticsTracker> analyticsTrackerProvider;
    private Provider<UserRepository> userRepositoryProvider;
    private Provider<EventRepository> eventRepositoryProvider;
    private Provider<TaxTimer> taxTimerProvider;
    private Provider<UnreadCountObserver> unreadCountObserverProvider;
    private Provider<PreferenceUtils> preferenceUtilsProvider;
    private Provider<com.velvabex.base.App> appProvider;
    /**
     * Kept for the analytics lookup done at injection time.
     */
    private DashboardComponent component;

    /**
     * Only Builder.build calls this, after checking that the component and screen are set.
     */
    private DaggerDashboardComponent2(final Builder builder) {
        this.initialize(builder);
    }

    /**
     * Entry point; the returned builder must receive both inputs before build.
     */
    public static DashboardComponent2.Builder builder() {
        return new Builder();
    }

    /**
     * Providers must be set before the factory calls that capture them: the seven delegating ones
     * first, then the TimelinePresenter, then the presenter built from it.
     */
    private void initialize(final Builder builder) {
        this.analyticsTrackerProvider = new NavigatorProvider(builder.component);
        this.userRepositoryProvider = new DomainProvider(builder.component);
        this.eventRepositoryProvider = new EventsDomainProvider(builder.component);
        this.taxTimerProvider = new DomainRepositoryProvider(builder.component);
        this.unreadCountObserverProvider = new NotificationProvider(builder.component);
        this.preferenceUtilsProvider = new ConfigProvider(builder.component);
        this.appProvider = new AppProvider(builder.component);
        // When the component is a DaggerDashboardComponent, the event repository and unread-count
        // observer passed here are the same cached objects that component hands to its other
        // dependents.
        this.screenPresenterProvider = DoubleCheck.provider(TimelinePresenter_Factory.newInstance(analyticsTrackerProvider, userRepositoryProvider, eventRepositoryProvider, taxTimerProvider, unreadCountObserverProvider, preferenceUtilsProvider, appProvider));
        // DoubleCheck on both layers means the module method runs at most once per component,
        // however many screens are injected.
        this.eventsPresenterProvider = DoubleCheck.provider(DashboardModule_ProvidePromoPresenterFactory.create(builder.module, screenPresenterProvider));
        this.component = builder.component;
    }

    @Override
    public void inject(final DashboardScreen screen) {
        injectDashboardScreen(screen);
    }

    /**
     * Presenter first, then the analytics tracker; the tracker is read from the component on each
     * call and a null result throws a NullPointerException with this message.
     */
    private DashboardScreen injectDashboardScreen(final DashboardScreen instance) {
        MvpControllerMembersInjector.injectPresenter(instance, eventsPresenterProvider.get());
        CircularGradientImageViewInjector.injectDependency(instance, Preconditions.checkNotNull(component.getAnalytics(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Each nested provider stores the DashboardComponent and forwards get to one of its getters
     * without caching; this one returns the analytics tracker.
     */
    private static final class NavigatorProvider implements Provider<AnalyticsTracker> {
        private final DashboardComponent component;

        @Override
        public AnalyticsTracker get() {
            return Preconditions.checkNotNull(component.getAnalytics(), "Cannot return null from a non-@Nullable component method");
        }

        NavigatorProvider(final DashboardComponent component) {
            this.component = component;
        }
    }

    /**
     * Forwards to getUserRepository; no value is stored, so each get repeats the lookup.
     */
    private static final class DomainProvider implements Provider<UserRepository> {
        private final DashboardComponent component;

        @Override
        public UserRepository get() {
            return Preconditions.checkNotNull(component.getUserRepository(), "Cannot return null from a non-@Nullable component method");
        }

        DomainProvider(final DashboardComponent component) {
            this.component = component;
        }
    }

    /**
     * Forwards to getEventsRepository; with a DaggerDashboardComponent, this is the same
     * repository the event detail component reads.
     */
    private static final class EventsDomainProvider implements Provider<EventRepository> {
        private final DashboardComponent component;

        @Override
        public EventRepository get() {
            return Preconditions.checkNotNull(component.getEventsRepository(), "Cannot return null from a non-@Nullable component method");
        }

        EventsDomainProvider(final DashboardComponent component) {
            this.component = component;
        }
    }

    /**
     * Supplies a TaxTimer by forwarding to getAccountRepository.
     */
    private static final class DomainRepositoryProvider implements Provider<TaxTimer> {
        private final DashboardComponent component;

        @Override
        public TaxTimer get() {
            return Preconditions.checkNotNull(component.getAccountRepository(), "Cannot return null from a non-@Nullable component method");
        }

        DomainRepositoryProvider(final DashboardComponent component) {
            this.component = component;
        }
    }

    /**
     * Forwards to getNotificationManager, which a DaggerDashboardComponent answers from its cached
     * observer.
     */
    private static final class NotificationProvider implements Provider<UnreadCountObserver> {
        private final DashboardComponent component;

        @Override
        public UnreadCountObserver get() {
            return Preconditions.checkNotNull(component.getNotificationManager(), "Cannot return null from a non-@Nullable component method");
        }

        NotificationProvider(final DashboardComponent component) {
            this.component = component;
        }
    }

    /**
     * Forwards to getPreferenceUtils, which DaggerDashboardComponent in turn reads from its
     * AppComponent on every call.
     */
    private static final class ConfigProvider implements Provider<PreferenceUtils> {
        private final DashboardComponent component;

        @Override
        public PreferenceUtils get() {
            return Preconditions.checkNotNull(component.getPreferenceUtils(), "Cannot return null from a non-@Nullable component method");
        }

        ConfigProvider(final DashboardComponent component) {
            this.component = component;
        }
    }

    /**
     * Supplies the App object, fetched from the component each time the presenter factory asks.
     */
    private static final class AppProvider implements Provider<com.velvabex.base.App> {
        private final DashboardComponent component;

        @Override
        public com.velvabex.base.App get() {
            return Preconditions.checkNotNull(component.getApp(), "Cannot return null from a non-@Nullable component method");
        }

        AppProvider(final DashboardComponent component) {
            this.component = component;
        }
    }

    /**
     * Needs both a DashboardComponent and a DashboardScreen; the DashboardModule2 has no setter,
     * so build always creates one.
     */
    private static final class Builder implements DashboardComponent2.Builder {
        private DashboardModule2 module;
        private DashboardComponent component;
        private DashboardScreen eventsModule;

        @Override
        public DashboardComponent2.Builder module( final DashboardComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        @Override
        public DashboardComponent2 build() {
            // The module default is applied before the required inputs are checked, so a failing
            // build still leaves a module set on this builder.
            if(this.module == null) {
                this.module = new DashboardModule2();
            }
            if(this.component == null) {
                throw new IllegalStateException(DashboardComponent.class.getCanonicalName() + " must be set");
            }
            if(this.eventsModule == null) {
                throw new IllegalStateException(DashboardScreen.class.getCanonicalName() + " must be set");
            }
            return new DaggerDashboardComponent2(this);
        }

        @Override
        public DashboardComponent2.Builder screen( final DashboardScreen module) {
            this.eventsModule = Preconditions.checkNotNull(module);
            return this;
        }

        private Builder() {
        }
    }

}
