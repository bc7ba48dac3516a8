package com.velvabex.base.presentation.controller.base;

import com.c.a.a.d;
import com.velvabex.base.presentation.injection.component.ComponentMarker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MvpControllerMembersInjector<V extends d, P extends com.c.a.a.c_2<V>, I extends ComponentMarker> implements MembersInjector {
  private Provider<P> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    inject((BaseMvpController<V, P, I>) instance);
  }

  public void inject(BaseMvpController<V, P, I> instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static <V extends d, P extends com.c.a.a.c_2<V>, I extends ComponentMarker> void injectPresenter(BaseMvpController<V, P, I> instance, P presenter) {
    instance.injectedPresenter = presenter;
  }
}
