/*
 * Pairs a presenter that loads one event by its id with a view that shows a loading state and then
 * the loaded Event.
 */
package com.velvabex.dashboard.presentation.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.velvabex.events.data.entity.Event;

public interface EventContract {
    interface Presenter extends MvpPresenter<View2> {
        void loadEvent(String eventId);
    }

    interface View2 extends MvpView {
        void showLoading();

        void showEvent(Event event);

    }
}
