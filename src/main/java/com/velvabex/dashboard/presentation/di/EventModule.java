package com.velvabex.dashboard.presentation.di;

import com.velvabex.dashboard.presentation.contract.EventContract;
import com.velvabex.dashboard.presentation.presenter.EventPresenter;

/**
 * Provides the presenter of the event detail sheet.
 */
public final class EventModule {

    public final EventContract.Presenter providePresenter(EventPresenter presenter) {
        return presenter;
    }
}
