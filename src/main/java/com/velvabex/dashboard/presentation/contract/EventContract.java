package com.velvabex.dashboard.presentation.contract;

import com.c.a.a.c_2;
import com.c.a.a.d;
import com.velvabex.events.data.entity.Event;

public interface EventContract {
    interface Presenter extends c_2<View2> {
        void loadEvent(String eventId);
    }

    interface View2 extends d {
        void showLoading();

        void showEvent(Event event);

    }
}
