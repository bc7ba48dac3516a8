/*
 * Generic Dagger members injector that sets the presenter field of a BaseMvpController from a
 * provider. The static setPresenter and injectMembers helpers only call injectPresenter, so every
 * path writes the same field. Other injectors, such as the one for EnterEmailController, reuse
 * injectPresenter directly.
 */
package com.velvabex.base.presentation.controller.base;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.velvabex.base.presentation.injection.component.ComponentMarker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MvpControllerMembersInjector<V extends MvpView, P extends com.hannesdorfmann.mosby3.mvp.MvpPresenter<V>, I extends ComponentMarker> implements MembersInjector {
  private Provider<P> presenterProvider;

  public MvpControllerMembersInjector(Provider<P> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // The cast checks only the BaseMvpController class; generic type arguments are not checked at
    // run time.
    inject((BaseMvpController<V, P, I>) instance);
  }

  public void inject(BaseMvpController<V, P, I> instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the presenter exactly as given, with no null check.
   */
  public static void injectPresenter(BaseMvpController instance, com.hannesdorfmann.mosby3.mvp.MvpPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void setPresenter(BaseMvpController instance, com.hannesdorfmann.mosby3.mvp.MvpPresenter presenter) {
    injectPresenter(instance, presenter);
  }

  public static void injectMembers(BaseMvpController instance, com.hannesdorfmann.mosby3.mvp.MvpPresenter presenter) {
    injectPresenter(instance, presenter);
  }
}
