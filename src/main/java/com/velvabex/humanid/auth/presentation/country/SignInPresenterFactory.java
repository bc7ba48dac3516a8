/*
 * Dagger factory that builds a fresh UserDetailsPresenter on each get() from six providers:
 * analytics, auth API, user repository, error handler, API client and preferences. Each provider
 * is read only at get() time, so how those dependencies are scoped decides whether presenters
 * share instances. The static create() wraps the constructor and stores the providers unchanged.
 */
package com.velvabex.humanid.auth.presentation.country;

import com.velvabex.base.data.ApiClient;
import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.humanid.auth.data.api.AuthApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInPresenterFactory implements Factory<UserDetailsPresenter> {
  /**
   * Each provider is kept unread until get(). Building the factory resolves no dependency.
   */
  private final Provider<AnalyticsTracker> analyticsProvider;

  private final Provider<AuthApi> authApiProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<PreferenceUtils> preferenceUtilsProvider;

  public SignInPresenterFactory(
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<AuthApi> authApiProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<PreferenceUtils> preferenceUtilsProvider) {
    this.analyticsProvider = analyticsProvider;
    this.authApiProvider = authApiProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.apiClientProvider = apiClientProvider;
    this.preferenceUtilsProvider = preferenceUtilsProvider;
  }

  @Override
  public UserDetailsPresenter get() {
    // Arguments follow the UserDetailsPresenter constructor's parameter order: analytics, auth
    // API, user repository, error handler, API client, preferences. Keep this order in step if
    // that constructor changes. Every call returns a new presenter.
    return new UserDetailsPresenter(
        analyticsProvider.get(),
        authApiProvider.get(),
        userRepositoryProvider.get(),
        errorHandlerProvider.get(),
        apiClientProvider.get(),
        preferenceUtilsProvider.get());
  }

  public static Factory<UserDetailsPresenter> create(
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<AuthApi> authApiProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<PreferenceUtils> preferenceUtilsProvider) {
    // Passes the providers straight through in constructor order. No dependency is resolved until
    // get() runs.
    return new SignInPresenterFactory(
        analyticsProvider,
        authApiProvider,
        userRepositoryProvider,
        errorHandlerProvider,
        apiClientProvider,
        preferenceUtilsProvider);
  }
}
