/*
 * Dagger factory for PromoPresenterImpl: each get pulls one value from each of the four providers
 * and calls the constructor, so every call builds a new presenter. DaggerPromoComponent wraps this
 * factory in DoubleCheck, so within one component only the first get reaches this code, and later
 * requests reuse that presenter.
 */
package com.velvabex.promo.presentation;

import com.velvabex.base.data.ApiClient;
import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.promo.api.VerificationApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PromoPresenterImplFactory implements Factory<PromoPresenterImpl> {
  private final Provider<AnalyticsTracker> analyticsProvider;

  private final Provider<ApiClient> photoManagerProvider;

  private final Provider<VerificationApi> apiProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public PromoPresenterImplFactory(
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<ApiClient> photoManagerProvider,
      Provider<VerificationApi> apiProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.photoManagerProvider = photoManagerProvider;
    this.apiProvider = apiProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public PromoPresenterImpl get() {
    return createPresenter();
  }

  public PromoPresenterImpl createPresenter() {
    // Arguments follow the constructor order: analytics, ApiClient, VerificationApi, ErrorHandler.
    // The constructor rejects a null for any of them with an exception.
    return new PromoPresenterImpl(
        analyticsProvider.get(),
        photoManagerProvider.get(),
        apiProvider.get(),
        errorHandlerProvider.get());
  }

  public static Factory<PromoPresenterImpl> create(
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<ApiClient> photoManagerProvider,
      Provider<VerificationApi> apiProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new PromoPresenterImplFactory(
        analyticsProvider, photoManagerProvider, apiProvider, errorHandlerProvider);
  }
}
