/*
 * Builds the object graph for the face-verification screen and injects it into a FaceIdController.
 * Dependencies shared with the rest of the app come from a ScreenComponent through small Provider
 * adapters, which call it on every get. The VerificationApi, the presenter implementation and the
 * presenter binding are each wrapped in DoubleCheck, so one instance of each is created per
 * component. initialize wires the providers in dependency order, and inject hands the cached
 * presenter and an analytics tracker to the controller. Components come only from builder, whose
 * build requires both the ScreenComponent and the view.
 */
package com.velvabex.promo.di;

import com.velvabex.base.data.ApiClient;
import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.injection.component.ScreenComponent;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.promo.api.VerificationApi;
import com.velvabex.promo.contract.PromoContract;
import com.velvabex.promo.presentation.PromoPresenterImpl;
import com.velvabex.promo.presentation.PromoPresenterImplFactory;
import com.velvabex.faceid.screen.FaceIdController;
import com.velvabex.faceid.screen.FaceIdMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerPromoComponent implements PromoComponent {
  /**
   * Kept for injectPromoView, which reads analytics from it directly; it is assigned at the end of
   * initialize.
   */
  private ScreenComponent component;

  private Provider<AnalyticsTracker> analyticsProvider;

  private Provider<ApiClient> apiClientProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<VerificationApi> apiProvider;

  private Provider<ErrorHandler> errorHandlerProvider;

  private Provider<PromoPresenterImpl> promoPresenterImplProvider;

  private Provider<PromoContract.PromoPresenter> presenterProvider;

  /**
   * Reached only from Builder.build, after the builder has checked its inputs.
   */
  private DaggerPromoComponent(Builder builder) {
    initialize(builder);
  }

  public static ComponentBuilder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.analyticsProvider = new AnalyticsProvider(builder.component);
    this.apiClientProvider = new PhotoManagerProvider(builder.component);
    this.retrofitProvider = new RetrofitProvider(builder.component);
    // DoubleCheck caches the first result, so retrofit.create runs at most once per component.
    this.apiProvider =
        DoubleCheck.provider(PromoApiFactory.create(builder.promoModule, retrofitProvider));
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.component);
    // Cached as well, so every injection through this component receives the same presenter, along
    // with its state.
    this.promoPresenterImplProvider =
        DoubleCheck.provider(
            PromoPresenterImplFactory.create(
                analyticsProvider, apiClientProvider, apiProvider, errorHandlerProvider));
    this.presenterProvider =
        DoubleCheck.provider(
            PromoPresenterFactory.create(builder.promoModule, promoPresenterImplProvider));
    this.component = builder.component;
  }

  @Override
  public void inject(FaceIdController faceIdController) {
    injectPromoView(faceIdController);
  }

  /**
   * The presenter comes from the cached provider, while analytics is read from the ScreenComponent
   * on each injection and turned into an exception if null.
   */
  private FaceIdController injectPromoView(FaceIdController instance) {
    MvpControllerMembersInjector.injectPresenter(instance, presenterProvider.get());
    FaceIdMembersInjector.injectAnalytics(
        instance,
        Preconditions.checkNotNull(
            component.getAnalytics(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects the inputs for the component. The setters reject null arguments, so the checks in
   * build only catch setters that were never called. PromoModule falls back to a default instance.
   */
  private static final class Builder implements ComponentBuilder {
    private FaceIdController view;

    private PromoModule promoModule;

    private ScreenComponent component;

    private Builder() {}

    @Override
    public Builder view(FaceIdController controller) {
      this.view = Preconditions.checkNotNull(controller);
      return this;
    }

    @Override
    public Builder dependencies(ScreenComponent screenComponent) {
      this.component = Preconditions.checkNotNull(screenComponent);
      return this;
    }

    @Override
    public PromoComponent build() {
      if (promoModule == null) {
        this.promoModule = new PromoModule();
      }
      if (component == null) {
        throw new IllegalStateException(ScreenComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(FaceIdController.class.getCanonicalName() + " must be set");
      }
      return new DaggerPromoComponent(this);
    }
  }

  /**
   * Each adapter forwards get to one ScreenComponent accessor and turns a null result into an
   * exception with the standard non-nullable message.
   */
  private static class RetrofitProvider implements Provider<Retrofit> {
    private final ScreenComponent component;

    RetrofitProvider(ScreenComponent component) {
      this.component = component;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(
          component.getRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AnalyticsProvider implements Provider<AnalyticsTracker> {
    private final ScreenComponent component;

    AnalyticsProvider(ScreenComponent component) {
      this.component = component;
    }

    @Override
    public AnalyticsTracker get() {
      return Preconditions.checkNotNull(
          component.getAnalytics(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ErrorHandlerProvider implements Provider<ErrorHandler> {
    private final ScreenComponent component;

    ErrorHandlerProvider(ScreenComponent component) {
      this.component = component;
    }

    @Override
    public ErrorHandler get() {
      return Preconditions.checkNotNull(
          component.getUtils(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The ApiClient is taken from getDataStore; the presenter uses it for image compression.
   */
  private static class PhotoManagerProvider implements Provider<ApiClient> {
    private final ScreenComponent component;

    PhotoManagerProvider(ScreenComponent component) {
      this.component = component;
    }

    @Override
    public ApiClient get() {
      return Preconditions.checkNotNull(
          component.getDataStore(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
