/*
 * Pairs the event feed presenter, which pages with loadMore, reloads with refresh and is told when
 * its view attaches, with a view that clears and appends events and shows the user, a balance, a
 * menu badge and progress.
 */
package com.velvabex.dashboard.presentation.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.velvabex.base.domain.model.User;
import com.velvabex.events.data.entity.Event;

import java.util.List;

public interface EventsContract {
    interface Presenter extends MvpPresenter<View2> {
        void loadMore();

        void onViewAttached();

        void refresh();
    }

    interface View2 extends MvpView {
        void clearEvents();

        void addEvents(List<Event> events);

        void setEventsLoading(boolean loading);

        void showUser(User user);

        void showBalance(long balance);

        void setMenuBadgeVisible(boolean visible);

        void setProgressVisible(boolean progressVisible);
    }
}
