/*
 * Builds the dependency graph for the contact-support screen and injects its presenter. Analytics
 * and the user repository come from the parent ScreenComponent on each request and feed a single
 * HelpRequestPresenter, which AuthModule turns into the PhoneAuthPresenter set on the controller.
 * Both presenter providers are wrapped in DoubleCheck, so one component instance hands the same
 * presenter to every controller it injects.
 */
package com.velvabex.humanid.component;

import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.injection.component.ScreenComponent;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.humanid.contract.PhoneAuthContract;
import com.velvabex.humanid.request.HelpRequestPresenter;
import com.velvabex.humanid.request.HelpRequestPresenterFactory;
import com.velvabex.humanid.screens.ContactSupportController;

import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerAuthComponent implements AuthComponent {
  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<HelpRequestPresenter> presenterProvider;

  private Provider<PhoneAuthContract.PhoneAuthPresenter> viewPresenterProvider;

  private DaggerAuthComponent(Builder builder) {  
    initialize(builder);
  }

  public static AuthComponent.Builder builder() {  
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // These parent-backed providers are not cached: each get calls the parent component again and
    // rejects a null result.
    this.analyticsTrackerProvider = new NavigatorProvider(builder.parentComponent);
    this.userRepositoryProvider = new DomainProvider(builder.parentComponent);
    // DoubleCheck makes this a lazy, thread-safe single instance per component, so the presenter
    // is built on first use, not here.
    this.presenterProvider = DoubleCheck.provider(HelpRequestPresenterFactory.create(analyticsTrackerProvider, userRepositoryProvider));
    // Must come after presenterProvider is assigned, because the factory captures that field's
    // current value; caching also means repeated injections receive the same PhoneAuthPresenter.
    this.viewPresenterProvider = DoubleCheck.provider(AuthModule_ProvideViewFactory.create(builder.authModule, presenterProvider));
  }

  @Override
  public void inject(ContactSupportController contactSupportController) {
    injectContactSupportController(contactSupportController);
  }

  private ContactSupportController injectContactSupportController(ContactSupportController instance) {
    // The first call here triggers creation of the whole presenter chain, including the parent
    // lookups for analytics and the repository.
    MvpControllerMembersInjector.injectPresenter(instance, viewPresenterProvider.get());
    return instance;
  }

  private static final class Builder implements AuthComponent.Builder {
    private AuthModule authModule;

    private ScreenComponent parentComponent;

    @Override
    public Builder setParentComponent(ScreenComponent component) {
      return parentComponent(component);
    }

    @Override
    public AuthComponent build() {
      // AuthModule has no fields, so a fresh instance serves when none was set.
      if (authModule == null) {
        this.authModule = new AuthModule();
      }
      // A missing parent fails fast here rather than later, when a provider is first used.
      if (parentComponent == null) {
        throw new IllegalStateException(ScreenComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAuthComponent(this);
    }

    public Builder parentComponent(ScreenComponent parentComponent) {
      // A null parent is rejected immediately with NullPointerException.
      this.parentComponent = Preconditions.checkNotNull(parentComponent);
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
      return Preconditions.checkNotNull(screenComponent.getAnalytics(), "Cannot return null from a non-@Nullable component method");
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
