package com.velvabex.dashboard.presentation.di;

import com.velvabex.dashboard.presentation.contract.EventsContract;
import com.velvabex.dashboard.presentation.presenter.TimelinePresenter;

/**
 * Provides the presenter of the timeline screen.
 */
public final class DashboardModule2 {

    public final EventsContract.Presenter providePromoPresenter(TimelinePresenter presenter) {
        return presenter;
    }
}
