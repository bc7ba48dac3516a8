/*
 * Per-screen component that builds the login presenter for an EnterEmailController from objects
 * borrowed from a ScreenComponent. Small adapter providers fetch the API and error handler from
 * the screen component each time they are asked. DoubleCheck holds the LoginPresenter and its
 * ExtendedPresenter view once each. inject() puts the presenter and the screen component's
 * analytics tracker into the controller.
 */
package com.velvabex.base.presentation.injection.component;

import com.velvabex.base.data.api.BaseApi;
import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.presentation.contract.ExtendedContract;
import com.velvabex.base.presentation.controller.EnterEmailController;
import com.velvabex.base.presentation.controller.EnterEmailControllerMembersInjector;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.base.presentation.presenter.LoginPresenter;
import com.velvabex.base.presentation.presenter.LoginPresenterFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPresenterComponent implements PresenterComponent {
  private Provider<BaseApi> apiProvider;

  private Provider<ErrorHandler> errorHandlerProvider;

  private Provider<LoginPresenter> presenterProvider;

  private Provider<ExtendedContract.ExtendedPresenter> extendedPresenterProvider;

  /**
   * Kept so injection can read analytics later. It is assigned last in initialize and read only
   * after construction.
   */
  private ScreenComponent screenComponent;

  private DaggerPresenterComponent(Builder builder) {
    initialize(builder);
  }

  public static PresenterComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // The adapters hold builder.screenComponent, which build() has already checked is not null.
    this.apiProvider = new ApiProvider(builder.screenComponent);
    this.errorHandlerProvider = new UtilsProvider(builder.screenComponent);
    this.presenterProvider =
        DoubleCheck.provider(LoginPresenterFactory.create(apiProvider, errorHandlerProvider));
    // PresenterModule returns the same LoginPresenter it receives, so this provider and
    // presenterProvider share one instance.
    this.extendedPresenterProvider =
        DoubleCheck.provider(PresenterFactory.create(builder.presenterModule, presenterProvider));
    this.screenComponent = builder.screenComponent;
  }

  @Override
  public void inject(EnterEmailController enterEmailController) {
    injectView(enterEmailController);
  }

  private EnterEmailController injectView(EnterEmailController instance) {
    // The presenter is injected first, then analytics. A null tracker from the screen component
    // throws NullPointerException with the given message.
    MvpControllerMembersInjector.injectPresenter(instance, extendedPresenterProvider.get());
    EnterEmailControllerMembersInjector.injectAnalyticsTracker(
        instance,
        Preconditions.checkNotNull(
            screenComponent.getAnalytics(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Forwards to ScreenComponent.getUtils on every get() without caching, rejecting a null result.
   */
  private static class UtilsProvider implements Provider<ErrorHandler> {
    private final ScreenComponent screenComponent;

    UtilsProvider(ScreenComponent screenComponent) {
      this.screenComponent = screenComponent;
    }

    @Override
    public ErrorHandler get() {
      return Preconditions.checkNotNull(
          screenComponent.getUtils(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to ScreenComponent.getApi on every get() without caching, rejecting a null result.
   */
  private static class ApiProvider implements Provider<BaseApi> {
    private final ScreenComponent screenComponent;

    ApiProvider(ScreenComponent screenComponent) {
      this.screenComponent = screenComponent;
    }

    @Override
    public BaseApi get() {
      return Preconditions.checkNotNull(
          screenComponent.getApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class Builder implements PresenterComponent.Builder {
    private PresenterModule presenterModule;

    private ScreenComponent screenComponent;

    private EnterEmailController view;

    @Override
    public PresenterComponent.Builder setScreenComponent(ScreenComponent screenComponent) {
      return screenComponent(screenComponent);
    }

    @Override
    public PresenterComponent.Builder setView(EnterEmailController view) {
      return view(view);
    }

    @Override
    public PresenterComponent build() {
      // PresenterModule has no state, so a default is created when absent; the screen component
      // and the view are both required.
      if (presenterModule == null) {
        this.presenterModule = new PresenterModule();
      }
      if (screenComponent == null) {
        throw new IllegalStateException(
            ScreenComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(
            EnterEmailController.class.getCanonicalName() + " must be set");
      }
      return new DaggerPresenterComponent(this);
    }

    public Builder screenComponent(ScreenComponent screenComponent) {
      this.screenComponent = Preconditions.checkNotNull(screenComponent);
      return this;
    }

    public Builder view(EnterEmailController view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }
  }
}
