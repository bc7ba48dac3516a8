package com.velvabex.dashboard.presentation.di;

import com.velvabex.dashboard.presentation.contract.EventsContract;
import com.velvabex.dashboard.presentation.presenter.TimelinePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvidePromoPresenterFactory implements Factory<EventsContract.Presenter> {
    private final DashboardModule2 module;
    private final Provider<TimelinePresenter> presenterProvider;

    public DashboardModule_ProvidePromoPresenterFactory(DashboardModule2 module, Provider<TimelinePresenter> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public EventsContract.Presenter get() {
        return Preconditions.checkNotNull(module.providePromoPresenter(presenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<EventsContract.Presenter> create(DashboardModule2 module, Provider<TimelinePresenter> presenterProvider) {
        return new DashboardModule_ProvidePromoPresenterFactory(module, presenterProvider);
    }
}
