package com.velvabex.system.notification.presentation.contract;

import com.c.a.a.c_2;
import com.c.a.a.d;
import com.velvabex.system.notification.data.response.MessageResponse;

import java.util.List;

public interface NotificationContract {

    interface View extends d {

        void showNotifications(List<MessageResponse> list);

        void setRefreshing(boolean isLoading);

        void showEmptyState();

        void showContent();

    }

    interface Presenter extends c_2<View> {

        void loadNotifications();

    }

}
