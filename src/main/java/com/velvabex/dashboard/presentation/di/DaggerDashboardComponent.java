/*
 * Builds the dependency graph for the dashboard activity from an AppComponent and the Activity.
 * initialize wires every provider once; values the AppComponent already owns are read through
 * small delegating providers on each request, while graph-local objects (promo presenter, error
 * handler, resources provider, chat API, unread-count observer, dashboard presenter, event API,
 * DAO and repository) are wrapped in DoubleCheck so each is built on first request and then reused
 * for the life of this component. The getters expose those values to components that depend on
 * this one, and the inject methods write them into activities.
 */
package com.velvabex.dashboard.presentation.di;

import android.app.Activity;

import com.velvabex.attestation.TokenProvider;
import com.velvabex.base.App;
import com.velvabex.base.data.ApiClient;
import com.velvabex.base.data.api.BaseApi;
import com.velvabex.base.data.api.DataSource;
import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.domain.user.TaxTimer;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.injection.component.AppComponent;
import com.velvabex.base.presentation.di.activity.ActivityModule_ProvideErrorHandlerFactory;
import com.velvabex.base.presentation.presenter.PromoPresenter;
import com.velvabex.base.presentation.presenter.PromoPresenterFactory;
import com.velvabex.base.presentation.resources.ResourcesProvider;
import com.velvabex.base.presentation.resources.ResourcesProviderFactory;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.AppSession;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.base.presentation.view.BaseActivity;
import com.velvabex.base.presentation.view.BaseActivityMembersInjector;
import com.velvabex.blockchain.BlockchainClient;
import com.velvabex.dashboard.presentation.DashboardActivity;
import com.velvabex.dashboard.presentation.DashboardActivityMembersInjector;
import com.velvabex.dashboard.presentation.presenter.DashboardPresenter;
import com.velvabex.dashboard.presentation.presenter.DashboardPresenter_Factory;
import com.velvabex.events.data.api.EventApi;
import com.velvabex.events.domain.EventRepository;
import com.velvabex.events.domain.EventRepositoryFactory;
import com.velvabex.events.domain.db.EventDao;
import com.velvabex.system.notification.domain.UnreadCountObserver;
import com.velvabex.system.notification.domain.UnreadCountObserverFactory;
import com.velvabex.system.notification.data.api.SystemChatApi;
import com.velvabex.system.notification.presentation.di.NotificationModule;
import com.velvabex.system.notification.presentation.di.ServiceFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerDashboardComponent implements DashboardComponent {
    private Provider<DataSource> dataSourceProvider;
    private Provider<PreferenceUtils> preferenceUtilsProvider;
    private Provider<BaseApi> baseApiProvider;
    private Provider<UserRepository> userRepositoryProvider;
    private Provider<PromoPresenter> basePresenterProvider;
    private Provider<Activity> activityProvider;
    private Provider<ErrorHandler> utilsProvider;
    /**
     * The AppComponent itself, kept for getters and injections that read it directly instead of
     * through a provider.
     */
    private AppComponent module;
    private Provider<ResourcesProvider> loaderProvider;
    private Provider<SystemChatApi> systemChatApiProvider;
    private Provider<UnreadCountObserver> notificationProvider;
    private Provider<AppSession> appSessionProvider;
    private Provider<DashboardPresenter> dashboardPresenterProvider;
    private Provider<Retrofit> retrofitProvider;
    private Provider<EventApi> eventsApiProvider;
    private Provider<EventDao> eventsDaoProvider;
    private Provider<EventRepository> eventsRepositoryProvider;

    /**
     * Reached only through Builder.build, which has already checked that the AppComponent and
     * Activity are set.
     */
    private DaggerDashboardComponent(final Builder builder) {
        initialize(builder);
    }

    public static DashboardComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each factory captures the provider fields as they are at its call, so a
     * provider must be assigned before any line that passes it on. For example, retrofitProvider
     * is set before the chat API and event API factories read it; assigned later, they would
     * receive null and fail on first get.
     */
    private void initialize(final Builder builder) {
        this.dataSourceProvider = new DatabaseProvider(builder.appComponent);
        this.preferenceUtilsProvider = new ConfigProvider(builder.appComponent);
        this.baseApiProvider = new BaseApiProvider(builder.appComponent);
        this.userRepositoryProvider = new DomainProvider(builder.appComponent);
        // DoubleCheck makes the promo presenter a single instance per component, so every activity
        // injected by this component gets the same one.
        this.basePresenterProvider = DoubleCheck.provider(PromoPresenterFactory.create(dataSourceProvider, preferenceUtilsProvider, baseApiProvider, userRepositoryProvider));
        // InstanceFactory just hands back the activity given to the builder; every Activity
        // dependency below resolves to this instance.
        this.activityProvider = InstanceFactory.create(builder.activity);
        // One error handler, made from the dashboard module and the activity, is shared by the
        // injected activities, the unread-count observer and the event repository.
        this.utilsProvider = DoubleCheck.provider(ActivityModule_ProvideErrorHandlerFactory.create(builder.dashboardModule, activityProvider));
        this.module = builder.appComponent;
        this.loaderProvider = DoubleCheck.provider(ResourcesProviderFactory.create(activityProvider));
        // Retrofit is read from the AppComponent on each get; only the APIs built from it are
        // cached.
        this.retrofitProvider = new RetrofitProvider(builder.appComponent);
        // A fresh NotificationModule is created here rather than taken from the builder; the
        // resulting chat API is cached after its first creation.
        this.systemChatApiProvider = DoubleCheck.provider(ServiceFactory.create(new NotificationModule(), retrofitProvider));
        this.notificationProvider = DoubleCheck.provider(UnreadCountObserverFactory.create(systemChatApiProvider, utilsProvider));
        this.appSessionProvider = new NavigationProvider(builder.appComponent);
        // The dashboard presenter depends on the unread-count observer, the session, the user
        // repository and preferences; being cached, it lives as long as this component.
        this.dashboardPresenterProvider = DoubleCheck.provider(DashboardPresenter_Factory.create(notificationProvider, appSessionProvider, userRepositoryProvider, preferenceUtilsProvider));
        this.eventsApiProvider = DoubleCheck.provider(EventsApiFactory.create(builder.dashboardModule, retrofitProvider));
        // The DAO factory is asked for the database with the activity as its argument; the DAO is
        // built once and then reused.
        this.eventsDaoProvider = DoubleCheck.provider(EventDatabaseFactory.create(builder.dashboardModule, activityProvider));
        // The event repository combines the network API, the local DAO and the shared error
        // handler, and is exposed to other components through getEventsRepository.
        this.eventsRepositoryProvider = DoubleCheck.provider(EventRepositoryFactory.create(eventsApiProvider, eventsDaoProvider, utilsProvider));
    }

    @Override
    public void inject(final BaseActivity activity) {
        injectBaseActivity(activity);
    }

    @Override
    public BaseApi getApi() {
        // Each of these getters re-reads the AppComponent on every call and throws a
        // NullPointerException with this message when it returns null; nothing is cached here.
        return Preconditions.checkNotNull(module.getApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AnalyticsTracker getAnalytics() {
        return Preconditions.checkNotNull(module.getAnalytics(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ResourcesProvider getNotifier() {
        // Unlike the AppComponent getters, this returns the cached ResourcesProvider built from
        // this component's activity.
        return loaderProvider.get();
    }

    @Override
    public UserRepository getUserRepository() {
        return Preconditions.checkNotNull(module.getUserRepository(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ErrorHandler getUtils() {
        // Returns the same cached error handler the activity and repository receive.
        return utilsProvider.get();
    }

    @Override
    public PreferenceUtils getPreferenceUtils() {
        return Preconditions.checkNotNull(module.getPreferenceUtils(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TaxTimer getAccountRepository() {
        // Delegates to getSessionRepository on the AppComponent, whose value is the TaxTimer this
        // getter returns.
        return Preconditions.checkNotNull(module.getSessionRepository(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BlockchainClient getManager() {
        return Preconditions.checkNotNull(module.getManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ApiClient getDataStore() {
        return Preconditions.checkNotNull(module.getDataStore(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Retrofit getRetrofit() {
        return Preconditions.checkNotNull(module.getRetrofit(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TokenProvider getAuthManager() {
        return Preconditions.checkNotNull(module.getAuthManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AppSession getRouter() {
        return Preconditions.checkNotNull(module.getRouter(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public App getApp() {
        return Preconditions.checkNotNull(module.getApp(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public EventRepository getEventsRepository() {
        // Cached: components built on this one share this single event repository.
        return eventsRepositoryProvider.get();
    }

    @Override
    public UnreadCountObserver getNotificationManager() {
        // Cached: the same unread-count observer the dashboard presenter was built with.
        return notificationProvider.get();
    }

    /**
     * Fills only the three fields every BaseActivity has; the GDPR value is read straight from the
     * AppComponent's getAccountRepository and checked for null on each injection.
     */
    private BaseActivity injectBaseActivity(final BaseActivity instance) {
        BaseActivityMembersInjector.setPresenter(instance, basePresenterProvider.get());
        BaseActivityMembersInjector.setErrorHandler(instance, utilsProvider.get());
        BaseActivityMembersInjector.setGdprRepository(instance, Preconditions.checkNotNull(module.getAccountRepository(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Overload chosen at compile time when the argument's static type is DashboardActivity; an
     * activity typed as BaseActivity goes to inject(BaseActivity) and gets only the base fields.
     */
    public void inject(final DashboardActivity activity) {
        injectDashboardActivity(activity);
    }

    /**
     * Same steps as DashboardActivityMembersInjector.injectFields, but the base-field providers
     * are the cached ones and the analytics tracker comes straight from the AppComponent.
     */
    private DashboardActivity injectDashboardActivity(final DashboardActivity instance) {
        BaseActivityMembersInjector.setPresenter(instance, basePresenterProvider.get());
        BaseActivityMembersInjector.setErrorHandler(instance, utilsProvider.get());
        BaseActivityMembersInjector.setGdprRepository(instance, Preconditions.checkNotNull(module.getAccountRepository(), "Cannot return null from a non-@Nullable component method"));
        DashboardActivityMembersInjector.setPresenter(instance, dashboardPresenterProvider.get());
        DashboardActivityMembersInjector.setAnalytics(instance, Preconditions.checkNotNull(module.getAnalytics(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Delegating providers: each keeps the AppComponent and calls one of its getters on every get,
     * with no caching. This one supplies the DataSource through getMiscApi.
     */
    private static final class DatabaseProvider implements Provider<DataSource> {
        private final AppComponent module;

        @Override
        public DataSource get() {
            return Preconditions.checkNotNull(module.getMiscApi(), "Cannot return null from a non-@Nullable component method");
        }

        DatabaseProvider(final AppComponent module) {
            this.module = module;
        }
    }

    private static final class ConfigProvider implements Provider<PreferenceUtils> {
        private final AppComponent module;

        @Override
        public PreferenceUtils get() {
            return Preconditions.checkNotNull(module.getPreferenceUtils(), "Cannot return null from a non-@Nullable component method");
        }

        ConfigProvider(final AppComponent module) {
            this.module = module;
        }
    }

    private static final class BaseApiProvider implements Provider<BaseApi> {
        private final AppComponent module;

        @Override
        public BaseApi get() {
            return Preconditions.checkNotNull(module.getApi(), "Cannot return null from a non-@Nullable component method");
        }

        BaseApiProvider(final AppComponent module) {
            this.module = module;
        }
    }

    private static final class DomainProvider implements Provider<UserRepository> {
        private final AppComponent module;

        @Override
        public UserRepository get() {
            return Preconditions.checkNotNull(module.getUserRepository(), "Cannot return null from a non-@Nullable component method");
        }

        DomainProvider(final AppComponent module) {
            this.module = module;
        }
    }

    private static final class NavigationProvider implements Provider<AppSession> {
        private final AppComponent module;

        @Override
        public AppSession get() {
            return Preconditions.checkNotNull(module.getRouter(), "Cannot return null from a non-@Nullable component method");
        }

        NavigationProvider(final AppComponent module) {
            this.module = module;
        }
    }

    private static final class RetrofitProvider implements Provider<Retrofit> {
        private final AppComponent module;

        @Override
        public Retrofit get() {
            return Preconditions.checkNotNull(module.getRetrofit(), "Cannot return null from a non-@Nullable component method");
        }

        RetrofitProvider(final AppComponent module) {
            this.module = module;
        }
    }

    /**
     * Collects the two required inputs; the dashboard module has no setter here, so build supplies
     * a new one.
     */
    private static final class Builder implements DashboardComponent.Builder {
        private AppComponent appComponent;
        private Activity activity;
        private DashboardModule dashboardModule;

        @Override
        public DashboardComponent build() {
            // Missing inputs are reported when build runs, not at the setter; the setters instead
            // reject null at once via checkNotNull.
            if(this.dashboardModule == null) {
                this.dashboardModule = new DashboardModule();
            }
            if(this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if(this.activity == null) {
                throw new IllegalStateException(Activity.class.getCanonicalName() + " must be set");
            }
            return new DaggerDashboardComponent(this);
        }

        @Override
        public Builder setModule(final AppComponent module) {
            // A second call replaces the stored component; the last one set is used.
            this.appComponent = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public Builder setActivity(final Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        private Builder() {
        }
    }

}
