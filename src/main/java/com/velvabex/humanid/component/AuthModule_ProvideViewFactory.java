/*
 * Dagger factory that yields the PhoneAuthPresenter by pulling a HelpRequestPresenter from its
 * provider and passing it through AuthModule.provideView. Each get asks the provider again, so any
 * sharing depends on the provider it was given.
 */
package com.velvabex.humanid.component;

import com.velvabex.humanid.contract.PhoneAuthContract;
import com.velvabex.humanid.request.HelpRequestPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideViewFactory implements Factory<PhoneAuthContract.PhoneAuthPresenter> {
  private final AuthModule module;

  private final Provider<HelpRequestPresenter> presenterProvider;

  public AuthModule_ProvideViewFactory(AuthModule module, Provider<HelpRequestPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public PhoneAuthContract.PhoneAuthPresenter get() {  
    return providePresenterView();
  }

  public PhoneAuthContract.PhoneAuthPresenter providePresenterView() {  
    // A null result from the module fails here with a NullPointerException carrying this message
    // instead of reaching the injected controller.
    return Preconditions.checkNotNull(module.provideView(presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PhoneAuthContract.PhoneAuthPresenter> create(AuthModule module, Provider<HelpRequestPresenter> presenterProvider) {  
    return new AuthModule_ProvideViewFactory(module, presenterProvider);
  }
}
