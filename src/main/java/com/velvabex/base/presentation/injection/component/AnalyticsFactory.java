/*
 * Dagger factory that builds an AnalyticsTracker on each get(). It takes the App, preference
 * utilities and user repository from their providers and passes them to
 * AppModule.provideAnalytics.
 */
package com.velvabex.base.presentation.injection.component;

import com.velvabex.base.App;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.PreferenceUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsFactory implements Factory<AnalyticsTracker> {
  private final AppModule module;

  private final Provider<App> appProvider;

  private final Provider<PreferenceUtils> prefUtilsProvider;

  private final Provider<UserRepository> userRepoProvider;

  public AnalyticsFactory(
      AppModule module,
      Provider<App> appProvider,
      Provider<PreferenceUtils> prefUtilsProvider,
      Provider<UserRepository> userRepoProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.prefUtilsProvider = prefUtilsProvider;
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public AnalyticsTracker get() {
    // Nothing is cached here, so each call makes a new tracker; DaggerAppComponent wraps this
    // factory in DoubleCheck so the app sees one instance. A null from the module throws
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideAnalytics(appProvider.get(), prefUtilsProvider.get(), userRepoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the arguments, so no provider is queried until get() runs.
   */
  public static Factory<AnalyticsTracker> create(
      AppModule module,
      Provider<App> appProvider,
      Provider<PreferenceUtils> prefUtilsProvider,
      Provider<UserRepository> userRepoProvider) {
    return new AnalyticsFactory(module, appProvider, prefUtilsProvider, userRepoProvider);
  }
}
