/*
 * Binds LoginPresenter to the ExtendedPresenter interface by returning the same instance after
 * checking the argument is not null.
 */
package com.velvabex.base.presentation.injection.component;

import com.velvabex.base.presentation.contract.ExtendedContract;
import com.velvabex.base.presentation.presenter.LoginPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class PresenterModule {

  public final ExtendedContract.ExtendedPresenter providePresenter(LoginPresenter presenter) {
    Intrinsics.checkParameterIsNotNull(presenter, "presenter");
    return presenter;
  }
}
