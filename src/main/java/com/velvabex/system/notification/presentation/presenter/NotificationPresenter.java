package com.velvabex.system.notification.presentation.presenter;

import android.os.Handler;

import com.velvabex.base.presentation.presenter.BasePresenter;
import com.velvabex.system.notification.data.response.MessageResponse;
import com.velvabex.system.notification.domain.SystemNotificationManager;
import com.velvabex.system.notification.presentation.contract.NotificationContract;

import java.util.List;

import kotlin.m;

public final class NotificationPresenter extends BasePresenter<NotificationContract.View> implements NotificationContract.Presenter {

	private final SystemNotificationManager repository;
	private boolean initialLoad = true;

	public NotificationPresenter(SystemNotificationManager mNotificationRepository) {
		super();
		repository = mNotificationRepository;
	}

	@Override
	public void loadNotifications() {
		if (!repository.isLoading()) {
			a(ShowLoadingAction.INSTANCE);
			getDisposables().a(repository.loadMessages(list -> {
				a(it -> {
					it.setRefreshing(false);
					it.showNotifications((List<MessageResponse>) list);
					scheduleShow();
				});
				return m.a;
			}));
		}
	}

	// Runs only once, shortly after the first list has been delivered
	private void scheduleShow() {
		new Handler().postDelayed(() -> a(it -> {
			if (initialLoad) {
				initialLoad = false;
				it.showEmptyState();
				it.showContent();
			}
		}), 100);
	}
}
