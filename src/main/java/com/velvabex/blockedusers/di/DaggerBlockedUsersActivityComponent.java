/*
 * Implements the activity component in Dagger's form. The builder checks that an app component and
 * an activity were given, then initialize wires providers that mostly delegate to the app
 * component. Two injection paths fill a BaseActivity or a BlockedUserActivity with the same three
 * members. The presenter, error handler and resources provider are wrapped in DoubleCheck, so each
 * is created once per component and shared by every later inject or getter call. The other getters
 * read straight from the app component on every call.
 */
package com.velvabex.blockedusers.di;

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
import com.velvabex.base.presentation.di.activity.ActivityModule;
import com.velvabex.base.presentation.di.activity.ActivityModule_ProvideErrorHandlerFactory;
import com.velvabex.base.presentation.resources.ResourcesProvider;
import com.velvabex.base.presentation.resources.ResourcesProviderFactory;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.AppSession;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.base.presentation.presenter.PromoPresenter;
import com.velvabex.base.presentation.presenter.PromoPresenterFactory;
import com.velvabex.base.presentation.view.BaseActivity;
import com.velvabex.base.presentation.view.BaseActivityMembersInjector;
import com.velvabex.blockchain.BlockchainClient;
import com.velvabex.blockedusers.BlockedUserActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerBlockedUsersActivityComponent implements BlockedUsersActivityComponent {
  private Provider<UserRepository> userRepositoryProvider;

  private Provider<DataSource> dataSourceProvider;

  private Provider<ResourcesProvider> busProvider;

  private AppComponent appComponent;

  private Provider<PreferenceUtils> preferenceUtilsProvider;

  private Provider<BaseApi> baseApiProvider;

  private Provider<PromoPresenter> presentersProvider;

  private Provider<Activity> activityProvider;

  private Provider<ErrorHandler> routerProvider;

  /**
   * Reached only through Builder.build, which has already checked that appComponent and activity
   * are non-null.
   */
  private DaggerBlockedUsersActivityComponent(Builder builder) {
    this.initialize(builder);
  }

  public static BlockedUsersActivityComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each provider must exist before any factory that takes it is created. So
   * the four app-component delegates come first, and the activity provider comes before the two
   * factories built on it.
   */
  private void initialize(final Builder builder) {
    // These four wrappers hold no state of their own. Each get asks the app component again and
    // throws a NullPointerException if it returns null.
    this.dataSourceProvider = new DataStoreProvider(builder.appComponent);
    this.preferenceUtilsProvider = new ResourceProviderFactory(builder.appComponent);
    this.baseApiProvider = new UserRepositoryProvider(builder.appComponent);
    this.userRepositoryProvider = new ThreadSchedulerProvider(builder.appComponent);
    // DoubleCheck memoizes the factory. The first presentersProvider.get builds one PromoPresenter
    // from the four delegates, and later calls, including both inject paths, reuse it.
    this.presentersProvider = DoubleCheck.provider(PromoPresenterFactory.create(this.dataSourceProvider, this.preferenceUtilsProvider, this.baseApiProvider, this.userRepositoryProvider));
    // InstanceFactory returns the activity the builder received, which is the shared input for the
    // error handler and the resources provider.
    this.activityProvider = InstanceFactory.create(builder.activity);
    // The activity module is always the default instance created in build, because the builder
    // interface offers no way to pass one.
    this.routerProvider = DoubleCheck.provider(ActivityModule_ProvideErrorHandlerFactory.create(builder.activityModule, this.activityProvider));
    // Kept so the plain getters and the injection methods can delegate to the app component
    // directly, without a provider wrapper.
    this.appComponent = builder.appComponent;
    // Also cached, so getNotifier, and the fragment component that reads it through getNotifier,
    // receive the same ResourcesProvider for this activity.
    this.busProvider = DoubleCheck.provider(ResourcesProviderFactory.create(this.activityProvider));
  }

  /**
   * Both inject overloads end in the same member setting: this one covers any BaseActivity, the
   * other covers the concrete blocked-users activity.
   */
  @Override
  public void inject(BaseActivity activity) {
    injectView(activity);
  }

  @Override
  public void inject(BlockedUserActivity activity) {
    injectActivity(activity);
  }

  /**
   * Pass-through getters like this one re-read the app component on every call. A null result
   * becomes a NullPointerException with this message instead of being returned.
   */
  @Override
  public BaseApi getApi() {
    return Preconditions.checkNotNull(appComponent.getApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AnalyticsTracker getAnalytics() {
    return Preconditions.checkNotNull(appComponent.getAnalytics(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Unlike the pass-through getters, this returns the component-scoped cached instance.
   */
  @Override
  public ResourcesProvider getNotifier() {
    return busProvider.get();
  }

  @Override
  public UserRepository getUserRepository() {
    return Preconditions.checkNotNull(appComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the cached error handler built from the default activity module and the activity.
   */
  @Override
  public ErrorHandler getUtils() {
    return routerProvider.get();
  }

  @Override
  public PreferenceUtils getPreferenceUtils() {
    return Preconditions.checkNotNull(appComponent.getPreferenceUtils(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Backed by the app component's getSessionRepository, not by its getAccountRepository, which the
   * injection methods use instead.
   */
  @Override
  public TaxTimer getAccountRepository() {
    return Preconditions.checkNotNull(appComponent.getSessionRepository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BlockchainClient getManager() {
    return Preconditions.checkNotNull(appComponent.getManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ApiClient getDataStore() {
    return Preconditions.checkNotNull(appComponent.getDataStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Retrofit getRetrofit() {
    return Preconditions.checkNotNull(appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TokenProvider getAuthManager() {
    return Preconditions.checkNotNull(appComponent.getAuthManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AppSession getRouter() {
    return Preconditions.checkNotNull(appComponent.getRouter(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public App getApp() {
    return Preconditions.checkNotNull(appComponent.getApp(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Sets the presenter, error handler and GDPR repository. The first two come from cached
   * providers, so injecting two activities with one component gives both the same presenter and
   * error handler.
   */
  private BaseActivity injectView(BaseActivity instance) {
    BaseActivityMembersInjector.setPresenter(instance, presentersProvider.get());
    BaseActivityMembersInjector.setErrorHandler(instance, routerProvider.get());
    BaseActivityMembersInjector.setGdprRepository(instance, Preconditions.checkNotNull(appComponent.getAccountRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private BlockedUserActivity injectActivity(BlockedUserActivity instance) {
    BaseActivityMembersInjector.setPresenter(instance, presentersProvider.get());
    BaseActivityMembersInjector.setErrorHandler(instance, routerProvider.get());
    BaseActivityMembersInjector.setGdprRepository(instance, Preconditions.checkNotNull(appComponent.getAccountRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Supplies the app component's UserRepository on every get; only the PromoPresenter factory uses
   * it.
   */
  private static class ThreadSchedulerProvider implements Provider<UserRepository> {
    private final AppComponent appComponent;

    ThreadSchedulerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserRepository get() {
      return Preconditions.checkNotNull(appComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserRepositoryProvider implements Provider<BaseApi> {
    private final AppComponent appComponent;

    UserRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public BaseApi get() {
      return Preconditions.checkNotNull(appComponent.getApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ResourceProviderFactory implements Provider<PreferenceUtils> {
    private final AppComponent appComponent;

    ResourceProviderFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PreferenceUtils get() {
      return Preconditions.checkNotNull(appComponent.getPreferenceUtils(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Passes the app component's getMiscApi result to the PromoPresenter factory as its DataSource
   * argument.
   */
  private static class DataStoreProvider implements Provider<DataSource> {
    private final AppComponent appComponent;

    DataStoreProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DataSource get() {
      return Preconditions.checkNotNull(appComponent.getMiscApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the component's inputs; activity and appComponent must each be set, non-null, before
   * build.
   */
  private static final class Builder implements BlockedUsersActivityComponent.Builder {
    /**
     * Never assigned from outside, so build always falls back to a new ActivityModule.
     */
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Activity activity;

    private Builder() {
    }

    @Override
    public BlockedUsersActivityComponent.Builder activity(Activity activity) {
      this.setActivity(activity);
      return this;
    }

    @Override
    public BlockedUsersActivityComponent.Builder appComponent(AppComponent appComponent) {
      this.setAppComponent(appComponent);
      return this;
    }

    /**
     * The checks run in a fixed order, so a builder missing both inputs reports the app component
     * first.
     */
    @Override
    public BlockedUsersActivityComponent build() {
      if(activityModule == null) {
        this.activityModule = new ActivityModule();
      }
      if(appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if(activity == null) {
        throw new IllegalStateException(Activity.class.getCanonicalName() + " must be set");
      }
      return new DaggerBlockedUsersActivityComponent(this);
    }

    /**
     * Rejects null at once, so a null argument fails here rather than later in build. A second
     * call replaces the earlier value.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder setActivity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }
  }
}
