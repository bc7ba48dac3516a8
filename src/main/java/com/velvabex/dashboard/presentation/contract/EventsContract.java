package com.velvabex.dashboard.presentation.contract;

import com.c.a.a.c_2;
import com.c.a.a.d;
import com.velvabex.base.domain.model.User;
import com.velvabex.events.data.entity.Event;

import java.util.List;

public interface EventsContract {
    interface Presenter extends c_2<View2> {
        void loadEvents();

        void onEventSelected();

        void onRefresh();
    }

    interface View2 extends d {
        void showEmpty();

        void showEvents(List<Event> events);

        void setRefreshing(boolean refresh);

        void showEventDetail(User user);

        void showEventTime(long days);

        void setSwipeEnabled(boolean isOwner);

        void setProgressVisible(boolean progressVisible);
    }
}
