package com.velvabex.system.notification.presentation.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.velvabex.base.R;
import com.velvabex.base.presentation.controller.base.BaseMvpController;
import com.velvabex.base.presentation.injection.component.ScreenComponent;
import com.velvabex.base.presentation.resources.ResourcesProvider;
import com.velvabex.base.presentation.view.BaseActivity;
import com.velvabex.base.presentation.widget.NimToolbar;
import com.velvabex.dashboard.presentation.di.DashboardComponent;
import com.velvabex.system.notification.data.response.MessageResponse;
import com.velvabex.system.notification.presentation.contract.NotificationContract;
import com.velvabex.system.notification.presentation.controller.SystemNotificationController;
import com.velvabex.system.notification.presentation.di.DaggerNotificationComponent;
import com.velvabex.system.notification.presentation.di.NotificationComponent;

import java.util.List;

import kotlin.Unit;

/**
 * The inbox: system messages sent to the user.
 */
public final class NotificationsScreen extends BaseMvpController<NotificationContract.View, NotificationContract.Presenter, NotificationComponent>
        implements NotificationContract.View {

    public ResourcesProvider notifier;

    private final SystemNotificationController notificationController = new SystemNotificationController();
    private EpoxyRecyclerView recyclerView;

    public NotificationsScreen() {
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.screen_notifications, container, false);
        recyclerView = view.findViewById(R.id.screen_notifications_recyclerview);
        recyclerView.setController(notificationController);
        ((NimToolbar) view.findViewById(R.id.screen_notifications_toolbar)).setOnBackListener(it -> {
            getRouter().popController(this);
            return Unit.INSTANCE;
        });
        notificationController.setEmptyStateMessageText(notifier.getString(R.string.screen_notifications_empty));
        notificationController.requestModelBuild();
        return view;
    }

    @Override
    protected void onContextAvailable(Context context) {
        super.onContextAvailable(context);
        setComponent(DaggerNotificationComponent.builder()
                .baseComponent(((BaseActivity) context).getComponent())
                .view(this)
                .build());
        getComponent().inject(this);
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        presenter.loadNotifications();
    }

    @Override
    public void showNotifications(List<MessageResponse> list) {
        notificationController.clear();
        notificationController.setMIsLoading(false);
        notificationController.addAll(list);
    }

    @Override
    public void setRefreshing(boolean isLoading) {
        notificationController.setMIsLoading(isLoading);
        notificationController.requestModelBuild();
    }

    @Override
    public void showEmptyState() {
        recyclerView.scrollToPosition(0);
    }

    // The messages are read now: the drawer's unread counter is asked again
    @Override
    public void showContent() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ScreenComponent component = ((BaseActivity) activity).getComponent();
            if (component instanceof DashboardComponent) {
                ((DashboardComponent) component).getNotificationManager().refresh();
            }
        }
    }
}
