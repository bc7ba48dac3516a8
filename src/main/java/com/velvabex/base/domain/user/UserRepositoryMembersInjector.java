/*
 * Dagger members injector that sets UserRepository.logoutUtils on an existing instance, wrapping
 * the provider in a caching Lazy each time injectMembers runs; UserRepositoryFactory also calls
 * the static setter.
 */
package com.velvabex.base.domain.user;

import com.velvabex.base.data.utils.DataCleaner;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class UserRepositoryMembersInjector implements MembersInjector<UserRepository> {

  private Provider<DataCleaner> logoutUtilsProvider;

  public UserRepositoryMembersInjector(Provider<DataCleaner> logoutUtilsProvider) {
    this.logoutUtilsProvider = logoutUtilsProvider;
  }

  @Override
  public void injectMembers(UserRepository instance) {
    setLogoutUtils(instance, DoubleCheck.lazy(logoutUtilsProvider));
  }

  /**
   * Writes the public field directly, replacing any cleaner set earlier.
   */
  public static void setLogoutUtils(UserRepository instance, Lazy<DataCleaner> logoutUtils) {
    instance.logoutUtils = logoutUtils;
  }
}
