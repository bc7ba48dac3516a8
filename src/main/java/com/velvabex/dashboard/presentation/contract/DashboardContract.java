/*
 * Pairs a dashboard presenter that adds nothing to Mosby's attach and detach with a view
 * controlling the drawer, messages and an empty state.
 */
package com.velvabex.dashboard.presentation.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface DashboardContract {
    interface Presenter extends MvpPresenter<View2> {

    }

    interface View2 extends MvpView {
        void setDrawerEnabled(boolean enabled);
        void showMessage(int messageId);
        void showEmptyState();
        void hideEmptyState();
    }
}
