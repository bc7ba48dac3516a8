/*
 * Builds the graph for the event detail screen on top of a DashboardComponent. Two delegating
 * providers read the analytics tracker and event repository from that component on each get; the
 * EventPresenter is built from them once and cached, then passed through the EventModule factory
 * to give the cached EventContract presenter. Injection writes that presenter, the analytics
 * tracker and the component's ResourcesProvider into the screen.
 */
package com.velvabex.dashboard.presentation.di;

import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.dashboard.presentation.contract.EventContract;
import com.velvabex.dashboard.presentation.presenter.EventPresenter;
import com.velvabex.dashboard.presentation.presenter.EventPresenter_Factory;
import com.velvabex.dashboard.presentation.screen.DetailsViewInjector;
import com.velvabex.dashboard.presentation.screen.EventDetailScreen;
import com.velvabex.events.domain.EventRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerEventComponent implements EventComponent {
    private Provider<AnalyticsTracker> analyticsProvider;
    private Provider<EventRepository> eventRepositoryProvider;
    private Provider<EventPresenter> eventPresenterProvider;
    private Provider<EventContract.Presenter> presenterProvider;
    private DashboardComponent component;

    private DaggerEventComponent(final Builder builder) {
        initialize(builder);
    }

    public static EventComponent.Builder builder() {
        return new Builder();
    }

    /**
     * The delegating providers are assigned before the presenter factory that captures them, and
     * the event presenter before the module factory that wraps it.
     */
    private void initialize(final Builder builder) {
        this.analyticsProvider = new AnalyticsProvider(builder.component);
        this.eventRepositoryProvider = new EventsRepositoryProvider(builder.component);
        this.eventPresenterProvider = DoubleCheck.provider(EventPresenter_Factory.create(analyticsProvider, eventRepositoryProvider));
        // Because both layers are cached, every screen injected through one component receives the
        // same presenter.
        this.presenterProvider = DoubleCheck.provider(EventModule_ProvidePresenterFactory.create(builder.module, eventPresenterProvider));
        this.component = builder.component;
    }

    @Override
    public void inject(final EventDetailScreen screen) {
        injectEventScreen(screen);
    }

    /**
     * injectDependency is called twice, once with the analytics tracker and once with the
     * ResourcesProvider from getNotifier; each value is re-read from the component and a null
     * throws a NullPointerException.
     */
    private EventDetailScreen injectEventScreen(final EventDetailScreen instance) {
        MvpControllerMembersInjector.injectPresenter(instance, presenterProvider.get());
        DetailsViewInjector.injectDependency(instance, Preconditions.checkNotNull(component.getAnalytics(), "Cannot return null from a non-@Nullable component method"));
        DetailsViewInjector.injectDependency(instance, Preconditions.checkNotNull(component.getNotifier(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Forwards to getEventsRepository with no caching; with a DaggerDashboardComponent the
     * repository itself is already cached there.
     */
    private static final class EventsRepositoryProvider implements Provider<EventRepository> {
        private final DashboardComponent component;

        @Override
        public EventRepository get() {
            return Preconditions.checkNotNull(component.getEventsRepository(), "Cannot return null from a non-@Nullable component method");
        }

        EventsRepositoryProvider(final DashboardComponent component) {
            this.component = component;
        }
    }

    private static final class AnalyticsProvider implements Provider<AnalyticsTracker> {
        private final DashboardComponent component;

        @Override
        public AnalyticsTracker get() {
            return Preconditions.checkNotNull(component.getAnalytics(), "Cannot return null from a non-@Nullable component method");
        }

        AnalyticsProvider(final DashboardComponent component) {
            this.component = component;
        }
    }

    /**
     * Only the DashboardComponent is required; the EventModule has no setter and is created by
     * build.
     */
    private static final class Builder implements EventComponent.Builder {
        private EventModule module;
        private DashboardComponent component;

        @Override
        public Builder component(final DashboardComponent component) {
            // Null is rejected at once; the last component set wins.
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        /**
         * Unlike the dashboard builders, no screen is required here, so build only checks the
         * component.
         */
        @Override
        public EventComponent build() {
            if(this.module == null) {
                this.module = new EventModule();
            }
            if(this.component == null) {
                throw new IllegalStateException(DashboardComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerEventComponent(this);
        }
    }

}
