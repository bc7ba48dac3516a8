/*
 * Dagger factory that builds a new UserRepository on each get and then fills its logoutUtils
 * field. The constructor runs first, so it already reads preferences and may emit a saved user
 * before the cleaner is set. Only logout needs the cleaner, and it can only be called once get has
 * returned.
 */
package com.velvabex.base.domain.user;

import com.velvabex.base.data.api.BaseApi;
import com.velvabex.base.data.utils.DataCleaner;
import com.velvabex.base.presentation.utils.PreferenceUtils;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepositoryFactory implements Factory<UserRepository> {

  private final Provider<PreferenceUtils> preferenceUtilsProvider;
  private final Provider<BaseApi> nimApiProvider;
  private final Provider<DataCleaner> logoutUtilsProvider;

  public UserRepositoryFactory(
      Provider<PreferenceUtils> preferenceUtilsProvider,
      Provider<BaseApi> nimApiProvider,
      Provider<DataCleaner> logoutUtilsProvider) {
    this.preferenceUtilsProvider = preferenceUtilsProvider;
    this.nimApiProvider = nimApiProvider;
    this.logoutUtilsProvider = logoutUtilsProvider;
  }

  @Override
  public UserRepository get() {
    UserRepository instance = new UserRepository(preferenceUtilsProvider.get(), nimApiProvider.get());
    // DoubleCheck.lazy wraps the provider so the cleaner is created on the first get and reused
    // for this repository.
    UserRepositoryMembersInjector.setLogoutUtils(instance, DoubleCheck.lazy(logoutUtilsProvider));
    return instance;
  }

  /**
   * Stores the providers without reading them.
   */
  public static Factory<UserRepository> create(
      Provider<PreferenceUtils> preferenceUtilsProvider,
      Provider<BaseApi> nimApiProvider,
      Provider<DataCleaner> logoutUtilsProvider) {
    return new UserRepositoryFactory(preferenceUtilsProvider, nimApiProvider, logoutUtilsProvider);
  }
}
