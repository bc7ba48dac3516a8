/*
 * Builds the dependency graph for the settings screen and injects its presenter, analytics and
 * notifier. Retrofit, analytics and the user repository come from the parent ScreenComponent.
 * Retrofit yields a cached SessionsApi, which together with the other two builds one
 * SettingsPresenter that PromoModule exposes as the PromoPresenter. Construction only wires
 * providers, so nothing is created until inject first calls a provider, and later injections from
 * the same component reuse the same api and presenter.
 */
package com.velvabex.humanid.component;

import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.injection.component.ScreenComponent;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.humanid.account.data.api.SessionsApi;
import com.velvabex.humanid.contract.PromoContract;
import com.velvabex.humanid.request.SettingsPresenter;
import com.velvabex.humanid.request.SettingsPresenterFactory;
import com.velvabex.humanid.screens.SettingsController;
import com.velvabex.humanid.screens.SettingsControllerInjector;

import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerPromoComponent implements PromoComponent {
  private Provider<Retrofit> retrofitProvider;

  private Provider<SessionsApi> sessionsApiProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<SettingsPresenter> settingsPresenterProvider;

  private Provider<PromoContract.PromoPresenter> presenterProvider;

  /**
   * Kept so each inject call can read analytics and the notifier directly from the parent.
   */
  private ScreenComponent parentComponent;

  private DaggerPromoComponent(Builder builder) {  
    initialize(builder);
  }

  public static PromoComponent.Builder builder() {  
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // Parent-backed providers call the parent on each get and throw if it returns null; they are
    // not cached.
    this.analyticsTrackerProvider = new NavigatorProvider(builder.parentComponent);
    this.retrofitProvider = new RetrofitProvider(builder.parentComponent);
    // Cached with DoubleCheck, so the api is built at most once per component, from the Retrofit
    // the parent supplies.
    this.sessionsApiProvider = DoubleCheck.provider(ProvideHumanIdApiFactory.create(builder.promoModule, retrofitProvider));
    this.userRepositoryProvider = new DomainProvider(builder.parentComponent);
    // Order matters: the three providers passed here must already be assigned, because the factory
    // captures the field values at this point.
    this.settingsPresenterProvider = DoubleCheck.provider(SettingsPresenterFactory.create(analyticsTrackerProvider, sessionsApiProvider, userRepositoryProvider));
    // Uses the same promoModule as the api factory; caching means each controller injected by this
    // component shares one PromoPresenter.
    this.presenterProvider = DoubleCheck.provider(PromoModule_ProvidePresenterViewFactory.create(builder.promoModule, settingsPresenterProvider));
    this.parentComponent = builder.parentComponent;
  }

  @Override
  public void inject(SettingsController settingsController) {
    injectSettingsController(settingsController);
  }

  private SettingsController injectSettingsController(SettingsController instance) {
    MvpControllerMembersInjector.injectPresenter(instance, presenterProvider.get());
    // Analytics is read straight from the parent here, separate from analyticsTrackerProvider, and
    // a null value throws before the setter runs.
    SettingsControllerInjector.setAnalytics(instance, Preconditions.checkNotNull(parentComponent.getAnalytics(), "Cannot return null from a non-@Nullable component method"));
    // The notifier from the parent is what gets stored as the controller's resources provider.
    SettingsControllerInjector.setResourcesProvider(instance, Preconditions.checkNotNull(parentComponent.getNotifier(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private static final class Builder implements PromoComponent.Builder {
    private PromoModule promoModule;

    private ScreenComponent parentComponent;

    private SettingsController settingsController;

    @Override
    public Builder baseComponent(ScreenComponent component) {
      return parentComponent(component);
    }

    @Override
    public Builder view(SettingsController settingsController) {
      return settingsController(settingsController);
    }

    @Override
    public PromoComponent build() {
      // PromoModule has no fields, so a default instance is enough when none was supplied.
      if (promoModule == null) {
        this.promoModule = new PromoModule();
      }
      // Both the parent and the controller are required; build throws IllegalStateException naming
      // the missing type.
      if (parentComponent == null) {
        throw new IllegalStateException(ScreenComponent.class.getCanonicalName() + " must be set");
      }
      if (settingsController == null) {
        throw new IllegalStateException(SettingsController.class.getCanonicalName() + " must be set");
      }
      return new DaggerPromoComponent(this);
    }

    public Builder parentComponent(ScreenComponent parentComponent) {
      // Null is rejected at the setter, so the null check in build only catches a setter that was
      // never called.
      this.parentComponent = Preconditions.checkNotNull(parentComponent);
      return this;
    }

    public Builder settingsController(SettingsController settingsController) {
      // Rejects null at once with NullPointerException.
      this.settingsController = Preconditions.checkNotNull(settingsController);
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
      // Each call goes back to the parent; nothing is cached in this class.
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
