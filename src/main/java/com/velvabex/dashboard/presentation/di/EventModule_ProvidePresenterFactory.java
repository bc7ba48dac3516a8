package com.velvabex.dashboard.presentation.di;

import com.velvabex.dashboard.presentation.contract.EventContract;
import com.velvabex.dashboard.presentation.presenter.EventPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventModule_ProvidePresenterFactory implements Factory<EventContract.Presenter> {
    private final EventModule module;
    private final Provider<EventPresenter> presenterProvider;

    public EventModule_ProvidePresenterFactory(EventModule module, Provider<EventPresenter> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public EventContract.Presenter get() {
        return Preconditions.checkNotNull(module.providePresenter(presenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<EventContract.Presenter> create(EventModule module, Provider<EventPresenter> presenterProvider) {
        return new EventModule_ProvidePresenterFactory(module, presenterProvider);
    }
}
