/*
 * Defines the Mosby MVP roles for the notifications screen: the presenter loads messages, and the
 * view shows the refresh indicator, the message list, the empty state and the content.
 */
package com.velvabex.system.notification.presentation.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.velvabex.system.notification.data.response.MessageResponse;

import java.util.List;

public interface NotificationContract {

    interface View extends MvpView {

        void showNotifications(List<MessageResponse> list);

        void setRefreshing(boolean isLoading);

        void showEmptyState();

        void showContent();

    }

    interface Presenter extends MvpPresenter<View> {

        void loadNotifications();

    }

}
