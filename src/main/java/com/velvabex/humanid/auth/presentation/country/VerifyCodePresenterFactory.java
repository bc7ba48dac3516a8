/*
 * Dagger factory that builds a new VerifyCodePresenter on each get(). It reads analytics, auth
 * API, preferences, user repository, error handler and blockchain client from their providers at
 * that moment. Whether presenters share those objects depends on how the providers are scoped. The
 * static create() wraps the constructor and passes all six providers unchanged. No dependency is
 * resolved before get().
 */
package com.velvabex.humanid.auth.presentation.country;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.blockchain.BlockchainClient;
import com.velvabex.humanid.auth.data.api.AuthApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerifyCodePresenterFactory implements Factory<VerifyCodePresenter> {
  /**
   * Providers are stored as given and read only when a presenter is built, so a lazily bound
   * dependency is not created early.
   */
  private final Provider<AnalyticsTracker> analyticsProvider;

  private final Provider<AuthApi> authApiProvider;

  private final Provider<PreferenceUtils> preferenceUtilsProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<BlockchainClient> blockchainProvider;

  public VerifyCodePresenterFactory(
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<AuthApi> authApiProvider,
      Provider<PreferenceUtils> preferenceUtilsProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<BlockchainClient> blockchainProvider) {
    this.analyticsProvider = analyticsProvider;
    this.authApiProvider = authApiProvider;
    this.preferenceUtilsProvider = preferenceUtilsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.blockchainProvider = blockchainProvider;
  }

  @Override
  public VerifyCodePresenter get() {
    // Arguments follow the VerifyCodePresenter constructor's parameter order: analytics, auth API,
    // preferences, user repository, error handler, blockchain client. Preferences comes third
    // here, unlike its last place in the sign-in factory, so keep each factory matched to its own
    // constructor.
    return new VerifyCodePresenter(
        analyticsProvider.get(),
        authApiProvider.get(),
        preferenceUtilsProvider.get(),
        userRepositoryProvider.get(),
        errorHandlerProvider.get(),
        blockchainProvider.get());
  }

  public static Factory<VerifyCodePresenter> create(
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<AuthApi> authApiProvider,
      Provider<PreferenceUtils> preferenceUtilsProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<BlockchainClient> blockchainProvider) {
    // Same order as the constructor. Only the providers are stored here.
    return new VerifyCodePresenterFactory(
        analyticsProvider,
        authApiProvider,
        preferenceUtilsProvider,
        userRepositoryProvider,
        errorHandlerProvider,
        blockchainProvider);
  }
}
