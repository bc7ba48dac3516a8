/*
 * Builds the object graph for the auth activity on top of an app-wide AppComponent. The builder
 * first checks that the AppComponent and the activity are set; the constructor then wires every
 * provider once. Most app-level objects are read from AppComponent on each call. The promo
 * presenter, error handler, resources provider and AuthApi are wrapped in DoubleCheck, so each is
 * created once per component. The inject methods push those objects into activity fields, and the
 * getters either forward to AppComponent with a null check or return the cached providers.
 */
package com.velvabex.humanid.auth.presentation.di.component;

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
import com.velvabex.humanid.auth.data.api.AuthApi;
import com.velvabex.humanid.auth.presentation.AuthActivity;
import com.velvabex.humanid.auth.presentation.AuthActivityMembersInjector;
import com.velvabex.humanid.auth.presentation.di.module.AuthApiModule;
import com.velvabex.humanid.auth.presentation.di.module.AuthApiModuleFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerAuthComponent implements AuthComponent {
    /**
     * Set in initialize. The pass-through getters and both injectors reach the app graph through
     * it.
     */
    private AppComponent component;

    /**
     * Cached by DoubleCheck: it is built once from the four app-level adapters and then shared by
     * every activity this component injects.
     */
    private Provider<PromoPresenter> presenterProvider;

    private Provider<DataSource> dataSourceProvider;

    private Provider<PreferenceUtils> navigatorProvider;

    private Provider<BaseApi> storageProvider;

    private Provider<UserRepository> interactorProvider;

    /**
     * Constant provider over the builder's activity. It feeds the error handler and resources
     * provider.
     */
    private Provider<Activity> activityProvider;

    private Provider<ErrorHandler> utilsProvider;

    private Provider<ResourcesProvider> eventsProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<AuthApi> repositoryProvider;

    private DaggerAuthComponent(Builder builder) {
        initialize(builder);
    }

    public static AuthComponent.Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // These four adapters wrap AppComponent getters, so each lookup happens in the adapter's
        // own get call rather than here.
        this.dataSourceProvider =
                new DataSourceProvider(builder.component);

        this.navigatorProvider =
                new NavigatorProvider(builder.component);

        this.storageProvider =
                new StorageProvider(builder.component);

        this.interactorProvider =
                new InteractorProvider(builder.component);

        // Must come after the four adapters it receives. The first PromoPresenter is cached, so
        // later injections reuse it.
        this.presenterProvider =
                DoubleCheck.provider(PromoPresenterFactory.create(
                        dataSourceProvider, navigatorProvider, storageProvider, interactorProvider));


         // InstanceFactory holds the activity that build checked non-null, so every get returns
         // that same activity.
         this.activityProvider = InstanceFactory.create(builder.activity);

         // Built from the builder's module and the activity, then cached after first creation.
         this.utilsProvider = DoubleCheck.provider(
                 ActivityModule_ProvideErrorHandlerFactory.create(builder.module, this.activityProvider));

        this.component = builder.component;

        // One ResourcesProvider per component, built from the activity. getNotifier returns it,
        // and DaggerSignUpComponent reads it through getNotifier.
        this.eventsProvider = DoubleCheck.provider(ResourcesProviderFactory.create(activityProvider));

        this.retrofitProvider =
                new RetrofitProvider(builder.component);

        // Retrofit comes from AppComponent, so the AuthApi is made from the app-wide client but
        // cached here per component.
        this.repositoryProvider =
                DoubleCheck.provider(AuthApiModuleFactory.create(builder.module, retrofitProvider));

    }


    /**
     * Fills only the BaseActivity fields. An AuthActivity passed with its own static type picks
     * the other overload, which also sets the analytics field.
     */
    @Override
    public void inject(BaseActivity activity) {
        injectView(activity);
    }

    @Override
    public BaseApi getApi() {
        // Like the other pass-through getters, this re-reads AppComponent on each call and throws
        // NullPointerException if the result is null.
        return Preconditions.checkNotNull(this.component.getApi(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AnalyticsTracker getAnalytics() {
        return Preconditions.checkNotNull(this.component.getAnalytics(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Returns the cached activity-based ResourcesProvider, not anything from AppComponent.
     */
    @Override
    public ResourcesProvider getNotifier() {
        return eventsProvider.get();
    }

    @Override
    public UserRepository getUserRepository() {
        return Preconditions.checkNotNull(this.component.getUserRepository(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ErrorHandler getUtils() {
        return utilsProvider.get();
    }

    @Override
    public PreferenceUtils getPreferenceUtils() {
        return Preconditions.checkNotNull(this.component.getPreferenceUtils(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Forwards to getSessionRepository on AppComponent, not to a method of the same name.
     */
    @Override
    public TaxTimer getAccountRepository() {
        return Preconditions.checkNotNull(this.component.getSessionRepository(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BlockchainClient getManager() {
        return Preconditions.checkNotNull(this.component.getManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ApiClient getDataStore() {
        return Preconditions.checkNotNull(this.component.getDataStore(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Retrofit getRetrofit() {
        return Preconditions.checkNotNull(this.component.getRetrofit(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TokenProvider getAuthManager() {
        return Preconditions.checkNotNull(this.component.getAuthManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AppSession getRouter() {
        return Preconditions.checkNotNull(this.component.getRouter(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public App getApp() {
        return Preconditions.checkNotNull(this.component.getApp(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public void inject(AuthActivity activity) {
        injectActivity(activity);
    }

    /**
     * Returns the same AuthApi on every call, because the provider is wrapped in DoubleCheck.
     * Child components reach it through this method.
     */
    @Override
    public AuthApi repository() {
        return this.repositoryProvider.get();
    }

    /**
     * Sets the presenter, then the error handler, then the repository for setGdprRepository. That
     * repository is read from AppComponent's getAccountRepository at each injection.
     */
    private BaseActivity injectView(BaseActivity instance) {
        BaseActivityMembersInjector.setPresenter(instance, presenterProvider.get());
        BaseActivityMembersInjector.setErrorHandler(instance, utilsProvider.get());
        BaseActivityMembersInjector.setGdprRepository(instance,
                Preconditions.checkNotNull(this.component.getAccountRepository(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Repeats the BaseActivity injection inline, then passes AppComponent's analytics tracker to
     * injectRouter.
     */
    private AuthActivity injectActivity(AuthActivity instance) {
        BaseActivityMembersInjector.setPresenter(instance, presenterProvider.get());
        BaseActivityMembersInjector.setErrorHandler(instance, utilsProvider.get());
        BaseActivityMembersInjector.setGdprRepository(instance,
                Preconditions.checkNotNull(this.component.getAccountRepository(),
                        "Cannot return null from a non-@Nullable component method"));
        AuthActivityMembersInjector.injectRouter(instance,
                Preconditions.checkNotNull(this.component.getAnalytics(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Collects the inputs for one component. component and activity may be set in any order, but
     * both must be set before build.
     */
    private static final class Builder implements AuthComponent.Builder {

        private AppComponent component;

        private AuthApiModule module;

        private Activity activity;

        @Override
        public AuthComponent.Builder component(AppComponent component) {
            return setComponent(component);
        }

        @Override
        public AuthComponent.Builder activity(Activity activity) {
            return setActivity(activity);
        }

        public AuthComponent build() {

            // The module takes no arguments, so a default one is made when it is null. This
            // builder has no setter for it.
            if (module == null) {
                this.module = new AuthApiModule();
            }
            // A missing input fails here with IllegalStateException naming its type, instead of as
            // a null later inside a provider.
            if (component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if (activity == null) {
                throw new IllegalStateException(Activity.class.getCanonicalName() + " must be set");
            }
            return new DaggerAuthComponent(this);
        }

        /**
         * A null argument throws at once through checkNotNull, so build's null checks only catch
         * setters that were never called.
         */
        public Builder setComponent(AppComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }
    }

    /**
     * Adapts AppComponent.getMiscApi to a Provider the Dagger factory can take. Each get asks the
     * AppComponent again and rejects null.
     */
    private static class DataSourceProvider implements Provider<DataSource> {
        private final AppComponent component;

        DataSourceProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public DataSource get() {
            return provideDataSource();
        }


        public DataSource provideDataSource() {
            return Preconditions.checkNotNull(component.getMiscApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Provider over AppComponent.getPreferenceUtils, read on each get and rejecting null.
     */
    private static class NavigatorProvider implements Provider<PreferenceUtils> {
        private final AppComponent component;

        NavigatorProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public PreferenceUtils get() {
            return provideNavigator();
        }


        public PreferenceUtils provideNavigator() {
            return Preconditions.checkNotNull(component.getPreferenceUtils(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Provider over AppComponent.getApi, read on each get and rejecting null.
     */
    private static class StorageProvider implements Provider<BaseApi> {
        private final AppComponent component;

        StorageProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public BaseApi get() {
            return provideStorage();
        }


        public BaseApi provideStorage() {
            return Preconditions.checkNotNull(component.getApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Provider over AppComponent.getUserRepository, read on each get and rejecting null.
     */
    private static class InteractorProvider implements Provider<UserRepository> {
        private final AppComponent component;

        InteractorProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public UserRepository get() {
            return provideInteractor();
        }


        public UserRepository provideInteractor() {
            return Preconditions.checkNotNull(component.getUserRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Feeds the AuthApi factory with AppComponent's Retrofit, checked non-null.
     */
    private static class RetrofitProvider implements Provider<Retrofit> {
        private final AppComponent component;

        RetrofitProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public Retrofit get() {
            return provideRetrofit();
        }


        public Retrofit provideRetrofit() {
            return Preconditions.checkNotNull(component.getRetrofit(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
