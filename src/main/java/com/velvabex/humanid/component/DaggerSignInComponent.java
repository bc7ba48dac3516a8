/*
 * Builds the dependency graph for the download-data screen and injects its presenter. Retrofit,
 * analytics, the error handler and the user repository come from the parent ScreenComponent.
 * SignInModule turns Retrofit into a cached SessionsApi, the four dependencies build one
 * FeedbackPresenter, and SignInModule exposes it as the SignInPresenter. Providers are only wired
 * at construction; objects are created on the first inject and reused by later injections from the
 * same component.
 */
package com.velvabex.humanid.component;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.injection.component.ScreenComponent;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.humanid.account.data.api.SessionsApi;
import com.velvabex.humanid.contract.SignInContract;
import com.velvabex.humanid.request.FeedbackPresenter;
import com.velvabex.humanid.request.FeedbackPresenterFactory;
import com.velvabex.humanid.screens.DownloadDataController;

import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerSignInComponent implements SignInComponent {
  private Provider<Retrofit> retrofitProvider;

  /**
   * Cached per component, so the SessionsApi is created at most once however often it is
   * requested.
   */
  private Provider<SessionsApi> sessionsApiProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<ErrorHandler> errorHandlerProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<FeedbackPresenter> feedbackPresenterProvider;

  private Provider<SignInContract.SignInPresenter> presenterProvider;

  private DaggerSignInComponent(Builder builder) {  
    initialize(builder);
  }

  public static SignInComponent.Builder builder() {  
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    this.analyticsTrackerProvider = new NavigatorProvider(builder.parentComponent);
    // The parent providers are plain wrappers: each get calls the parent again and throws
    // NullPointerException if it returns null.
    this.retrofitProvider = new RetrofitProvider(builder.parentComponent);
    // DoubleCheck defers the Retrofit lookup and api creation until the presenter is first built,
    // then keeps the result.
    this.sessionsApiProvider = DoubleCheck.provider(SignInModule_ProvideSessionsApiFactory.create(builder.signInModule, retrofitProvider));
    // getUtils is the parent method that supplies the ErrorHandler for the presenter.
    this.errorHandlerProvider = new DataUtilsProvider(builder.parentComponent);
    this.userRepositoryProvider = new DomainProvider(builder.parentComponent);
    // Argument order must match the factory's parameters: analytics, sessions api, error handler,
    // then user repository. All four fields must be assigned above this line because their current
    // values are captured.
    this.feedbackPresenterProvider = DoubleCheck.provider(FeedbackPresenterFactory.create(analyticsTrackerProvider, sessionsApiProvider, errorHandlerProvider, userRepositoryProvider));
    // The same signInModule instance backs both module factories.
    this.presenterProvider = DoubleCheck.provider(SignInModule_ProvidePresenterViewFactory.create(builder.signInModule, feedbackPresenterProvider));
  }

  @Override
  public void inject(DownloadDataController loginController) {
    injectDownloadDataController(loginController);
  }

  private DownloadDataController injectDownloadDataController(DownloadDataController instance) {
    // The first inject builds the presenter chain; later injections on this component get the same
    // presenter.
    MvpControllerMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  private static final class Builder implements SignInComponent.Builder {
    private SignInModule signInModule;

    private ScreenComponent parentComponent;

    private DownloadDataController downloadDataController;

    @Override
    public Builder setParentComponent(ScreenComponent component) {
      return parentComponent(component);
    }

    @Override
    public Builder setDownloadDataController(DownloadDataController component) {
      return downloadDataController(component);
    }

    @Override
    public SignInComponent build() {
      // SignInModule holds no fields, so a new default instance serves when none was supplied.
      if (signInModule == null) {
        this.signInModule = new SignInModule();
      }
      // Both the parent and the controller must be set, otherwise build throws
      // IllegalStateException naming the missing type.
      if (parentComponent == null) {
        throw new IllegalStateException(ScreenComponent.class.getCanonicalName() + " must be set");
      }
      if (downloadDataController == null) {
        throw new IllegalStateException(DownloadDataController.class.getCanonicalName() + " must be set");
      }
      return new DaggerSignInComponent(this);
    }

    public Builder parentComponent(ScreenComponent parentComponent) {
      this.parentComponent = Preconditions.checkNotNull(parentComponent);
      return this;
    }

    /**
     * Stores the controller after a null check; the setter throws NullPointerException on null, so
     * the checks in build only catch setters that were never called.
     */
    public Builder downloadDataController(DownloadDataController loginController) {
      this.downloadDataController = Preconditions.checkNotNull(loginController);
      return this;
    }
  }

  private static class NavigatorProvider implements Provider<AnalyticsTracker> {
    private final ScreenComponent screenComponent;

    NavigatorProvider(ScreenComponent screenComponent) {
      this.screenComponent = screenComponent;
    }

    @Override
    public AnalyticsTracker get() {  
      return analyticsTracker();
    }

    public AnalyticsTracker analyticsTracker() {  
      // Fails with NullPointerException if the parent returns no analytics tracker.
      return Preconditions.checkNotNull(screenComponent.getAnalytics(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RetrofitProvider implements Provider<Retrofit> {
    private final ScreenComponent screenComponent;

    RetrofitProvider(ScreenComponent screenComponent) {
      this.screenComponent = screenComponent;
    }

    @Override
    public Retrofit get() {  
      return retrofit();
    }

    public Retrofit retrofit() {  
      return Preconditions.checkNotNull(screenComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DataUtilsProvider implements Provider<ErrorHandler> {
    private final ScreenComponent screenComponent;

    DataUtilsProvider(ScreenComponent screenComponent) {
      this.screenComponent = screenComponent;
    }

    @Override
    public ErrorHandler get() {  
      return errorHandler();
    }

    public ErrorHandler errorHandler() {  
      // Nothing is cached here, so the parent's getUtils is called on every get.
      return Preconditions.checkNotNull(screenComponent.getUtils(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DomainProvider implements Provider<UserRepository> {
    private final ScreenComponent screenComponent;

    DomainProvider(ScreenComponent screenComponent) {
      this.screenComponent = screenComponent;
    }

    @Override
    public UserRepository get() {  
      return userRepository();
    }

    public UserRepository userRepository() {  
      return Preconditions.checkNotNull(screenComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
