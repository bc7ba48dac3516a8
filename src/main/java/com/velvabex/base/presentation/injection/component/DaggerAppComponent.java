/*
 * Concrete application component that wires every app-wide dependency as a chain of providers, all
 * set up once in initialize(). Most providers are wrapped in DoubleCheck, so each object is
 * created lazily on its first get() and then reused for the life of the component. The getters
 * only read these providers. inject(App) hands the App a session tracker built from analytics and
 * preferences. getStartupActions is the exception: it asks the initializers for fresh functions on
 * every call.
 */
package com.velvabex.base.presentation.injection.component;

import com.google.gson.Gson;
import com.velvabex.attestation.TokenProvider;
import com.velvabex.base.App;
import com.velvabex.base.AppMembersInjector;
import com.velvabex.base.data.ApiClient;
import com.velvabex.base.data.api.BaseApi;
import com.velvabex.base.data.api.DataSource;
import com.velvabex.base.data.user.UserAgent;
import com.velvabex.base.data.utils.DataCleaner;
import com.velvabex.base.data.utils.DataCleanerFactory;
import com.velvabex.base.domain.user.GdprManager;
import com.velvabex.base.domain.user.GdprManagerFactory;
import com.velvabex.base.domain.user.TaxTimer;
import com.velvabex.base.domain.user.TaxTimerFactory;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.domain.user.UserRepositoryFactory;
import com.velvabex.base.presentation.injection.AppInitializers;
import com.velvabex.base.presentation.injection.ApproovFactory;
import com.velvabex.base.presentation.injection.GsonConverterProviderFactory;
import com.velvabex.base.presentation.injection.HeadersInterceptorFactory;
import com.velvabex.base.presentation.injection.OkHttpClientFactory;
import com.velvabex.base.presentation.injection.PromoApiFactory;
import com.velvabex.base.presentation.injection.RetrofitFactory;
import com.velvabex.base.presentation.injection.UserAgentFactory;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.AppPreferencesFactory;
import com.velvabex.base.presentation.utils.AppSession;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.base.session.SessionTracker;
import com.velvabex.base.session.SessionTrackerFactory;
import com.velvabex.blockchain.BlockchainClient;
import com.velvabex.credentials.CredentialsFetcher;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Set;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Wraps the supplied App as a constant provider that feeds every factory needing a context.
   */
  private Provider<App> appProvider;

  private Provider<Gson> gsonProvider;

  private Provider<CredentialsFetcher> credFetcherProvider;

  private Provider<PreferenceUtils> prefUtilsProvider;

  private Provider<TokenProvider> authManagerProvider;

  private Provider<UserAgent> configProvider;

  private Provider<Interceptor> httpInterceptorProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<GsonConverterFactory> converterFactoryProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<BaseApi> apiProvider;

  private Provider<DataCleaner> utilsProvider;

  private Provider<UserRepository> userRepoProvider;

  private Provider<AnalyticsTracker> analyticsProvider;

  private Provider<BlockchainClient> managerProvider;

  private Provider<AppSession> routerProvider;

  private Provider<TaxTimer> accountRepoProvider;

  private Provider<ApiClient> dataStoreProvider;

  private Provider<DataSource> miscApiProvider;

  private Provider<GdprManager> sessionRepoProvider;

  private Provider<SessionTracker> appInitializerProvider;

  /**
   * Held directly so getApp and the startup-action methods can use it without going through a
   * provider.
   */
  private App app;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Each startup-action method asks AppInitializers for a function bound to the app and returns it
   * without invoking it. A null result throws NullPointerException.
   */
  private Function0<Unit> provideStartupActionOne() {
    return Preconditions.checkNotNull(
        AppInitializers.initLokalise(app), "Cannot return null from a non-@Nullable @Provides method");
  }

  private Function0<Unit> provideStartupActionTwo() {
    return Preconditions.checkNotNull(
        AppInitializers.initBranch(app), "Cannot return null from a non-@Nullable @Provides method");
  }

  private Function0<Unit> provideStartupActionThree() {
    return Preconditions.checkNotNull(
        AppInitializers.initFabric(app), "Cannot return null from a non-@Nullable @Provides method");
  }

  private Function0<Unit> provideStartupActionFour() {
    return Preconditions.checkNotNull(
        AppInitializers.initAttestation(app), "Cannot return null from a non-@Nullable @Provides method");
  }

  private Function0<Unit> provideStartupActionFive() {
    return Preconditions.checkNotNull(
        AppInitializers.initLocationTracking(app), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Order matters here. Each factory stores the provider references it is given at create time, so
   * every provider must be assigned before the lines that pass it on; moving a line below its
   * users would hand those factories null.
   */
  private void initialize(final Builder builder) {
    // builder.app is never null at this point, because build() rejects a missing App.
    this.app = builder.app;

    this.appProvider = InstanceFactory.create(builder.app);

    // A single Gson serves both the preference utilities and the Retrofit converter.
    this.gsonProvider = DoubleCheck.provider(GsonFactory.create(builder.appModule));

    this.credFetcherProvider =
        DoubleCheck.provider(CredFetcherFactory.create(builder.appModule, appProvider));

    this.prefUtilsProvider =
        DoubleCheck.provider(
            PreferenceUtilsFactory.create(
                builder.appModule, appProvider, gsonProvider, credFetcherProvider));

    this.authManagerProvider = DoubleCheck.provider(ApproovFactory.create(appProvider));

    this.configProvider = DoubleCheck.provider(UserAgentFactory.create(appProvider));

    // The headers interceptor draws on the token provider, preferences and user agent. The OkHttp
    // client is built around it, and Retrofit then uses that client together with the Gson
    // converter.
    this.httpInterceptorProvider =
        DoubleCheck.provider(
            HeadersInterceptorFactory.create(
                authManagerProvider, prefUtilsProvider, configProvider));

    this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(httpInterceptorProvider));

    this.converterFactoryProvider = DoubleCheck.provider(GsonConverterProviderFactory.create(gsonProvider));

    this.retrofitProvider =
        DoubleCheck.provider(RetrofitFactory.create(okHttpClientProvider, converterFactoryProvider));

    // The single BaseApi feeds the user repository, tax timer, API client and GDPR manager
    // providers.
    this.apiProvider = DoubleCheck.provider(ApiFactory.create(builder.appModule, retrofitProvider));

    this.utilsProvider = DoubleCheck.provider(DataCleanerFactory.create(prefUtilsProvider, appProvider));

    this.userRepoProvider =
        DoubleCheck.provider(UserRepositoryFactory.create(prefUtilsProvider, apiProvider, utilsProvider));

    // Analytics needs the user repository, so this must come after userRepoProvider.
    this.analyticsProvider =
        DoubleCheck.provider(
            AnalyticsFactory.create(
                builder.appModule, appProvider, prefUtilsProvider, userRepoProvider));

    this.managerProvider = DoubleCheck.provider(ManagerFactory.create(builder.appModule, appProvider));

    this.routerProvider =
        DoubleCheck.provider(AppPreferencesFactory.create(prefUtilsProvider, appProvider));

    // accountRepoProvider holds the TaxTimer, which getSessionRepository returns.
    this.accountRepoProvider =
        DoubleCheck.provider(TaxTimerFactory.create(prefUtilsProvider, apiProvider, routerProvider));

    this.dataStoreProvider =
        DoubleCheck.provider(RepositoryFactory.create(builder.appModule, appProvider, apiProvider));

    this.miscApiProvider = DoubleCheck.provider(PromoApiFactory.create());

    // sessionRepoProvider holds the GdprManager, which getAccountRepository returns.
    this.sessionRepoProvider = DoubleCheck.provider(GdprManagerFactory.create(prefUtilsProvider, apiProvider));

    // Yields the SessionTracker that inject(App) installs as the App's lifecycle callbacks.
    this.appInitializerProvider =
        DoubleCheck.provider(SessionTrackerFactory.create(analyticsProvider, prefUtilsProvider));
  }

  @Override
  public Set<Function0<Unit>> getStartupActions() {
    // A new set is built on every call, sized for five entries, and each initializer function is
    // requested again. Because the result is a Set, callers should not assume the actions run in
    // the order listed.
    return SetBuilder.<Function0<Unit>>newSetBuilder(5)
            .add(provideStartupActionOne())
            .add(provideStartupActionTwo())
            .add(provideStartupActionThree())
            .add(provideStartupActionFour())
            .add(provideStartupActionFive())
            .build();
  }

  @Override
  public AnalyticsTracker getAnalytics() {
    return analyticsProvider.get();
  }

  @Override
  public PreferenceUtils getPreferenceUtils() {
    return prefUtilsProvider.get();
  }

  @Override
  public BlockchainClient getManager() {
    return managerProvider.get();
  }

  @Override
  public Retrofit getRetrofit() {
    return retrofitProvider.get();
  }

  @Override
  public TokenProvider getAuthManager() {
    return authManagerProvider.get();
  }

  @Override
  public UserRepository getUserRepository() {
    return userRepoProvider.get();
  }

  @Override
  public TaxTimer getSessionRepository() {
    return accountRepoProvider.get();
  }

  @Override
  public BaseApi getApi() {
    return apiProvider.get();
  }

  @Override
  public ApiClient getDataStore() {
    return dataStoreProvider.get();
  }

  @Override
  public DataSource getMiscApi() {
    return miscApiProvider.get();
  }

  @Override
  public AppSession getRouter() {
    return routerProvider.get();
  }

  @Override
  public App getApp() {
    // Returns the stored App directly; appProvider wraps the same instance.
    return app;
  }

  @Override
  public GdprManager getAccountRepository() {
    return sessionRepoProvider.get();
  }

  @Override
  public void inject(App app) {
    injectApp(app);
  }

  private App injectApp(App instance) {
    // The first injection creates the SessionTracker and, through it, the analytics and preference
    // chain behind it.
    AppMembersInjector.injectLifecycleCallbacks(instance, appInitializerProvider.get());
    return instance;
  }

  private static final class Builder implements AppComponent.Builder {
    private AppModule appModule;

    private App app;

    @Override
    public AppComponent.Builder setApp(App app) {
      return setAppInstance(app);
    }

    @Override
    public AppComponent build() {
      // AppModule holds no state, so a new one is used when none was supplied; only the App is
      // mandatory.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (app == null) {
        throw new IllegalStateException(App.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder setAppInstance(App app) {
      // A null App is rejected here at once, so build() fails only when setApp was never called.
      this.app = Preconditions.checkNotNull(app);
      return this;
    }
  }
}
