/*
 * Builds AuthStatusPresenter instances for dependency injection, pulling the preference helper and
 * user repository from their providers at each get.
 */
package com.velvabex.humanid.auth.presentation.country;

import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.utils.PreferenceUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthStatusPresenter_Factory implements Factory<AuthStatusPresenter> {
  /**
   * Despite its name, this provider supplies PreferenceUtils, the presenter's first constructor
   * argument.
   */
  private final Provider<PreferenceUtils> presenterProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public AuthStatusPresenter_Factory(Provider<PreferenceUtils> presenterProvider, Provider<UserRepository> userRepositoryProvider) {
    this.presenterProvider = presenterProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public AuthStatusPresenter get() {
    return new AuthStatusPresenter(presenterProvider.get(), userRepositoryProvider.get());
  }

  /**
   * Static entry point that wraps the two providers without resolving them yet.
   */
  public static Factory<AuthStatusPresenter> create(Provider<PreferenceUtils> presenterProvider, Provider<UserRepository> userRepositoryProvider) {
    return new AuthStatusPresenter_Factory(presenterProvider, userRepositoryProvider);
  }
}
