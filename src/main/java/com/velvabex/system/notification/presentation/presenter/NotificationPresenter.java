/*
 * Loads system messages through the manager and sends them to the attached view, switching the
 * refresh indicator on and off around each load. Once, after the first successful delivery, it
 * also asks the view to show its empty state and then its content, with a short delay. The
 * initialLoad flag is shared between loads to enforce that.
 */
package com.velvabex.system.notification.presentation.presenter;

import android.os.Handler;

import com.velvabex.base.presentation.presenter.BasePresenter;
import com.velvabex.system.notification.data.response.MessageResponse;
import com.velvabex.system.notification.domain.SystemNotificationManager;
import com.velvabex.system.notification.presentation.contract.NotificationContract;

import java.util.List;

import kotlin.Unit;

public final class NotificationPresenter extends BasePresenter<NotificationContract.View> implements NotificationContract.Presenter {

	private final SystemNotificationManager repository;
	private boolean initialLoad = true;

	public NotificationPresenter(SystemNotificationManager mNotificationRepository) {
		super();
		repository = mNotificationRepository;
	}

	@Override
	public void loadNotifications() {
		// A new request is skipped while the manager reports a load in progress, so a repeated
		// pull-to-refresh does not start overlapping loads.
		if (!repository.isLoading()) {
			ifViewAttached(ShowLoadingAction.INSTANCE);
			// The returned disposable is added to the presenter's disposables, so it lives as long
			// as they do.
			getDisposables().add(repository.loadMessages(list -> {
				ifViewAttached(it -> {
					it.setRefreshing(false);
					it.showNotifications((List<MessageResponse>) list);
					scheduleShow();
				});
				// The callback is a Kotlin function type, so it must return Unit.
				return Unit.INSTANCE;
			}));
		}
	}

	// Runs only once, shortly after the first list has been delivered
	private void scheduleShow() {
		// new Handler() attaches to the looper of the thread running the callback, and the action
		// runs 100 ms later, only if a view is still attached.
		new Handler().postDelayed(() -> ifViewAttached(it -> {
			// The flag is cleared only when the delayed action runs with a view attached. If the
			// view detached first, a later load gets another chance at the first-time display.
			if (initialLoad) {
				initialLoad = false;
				it.showEmptyState();
				it.showContent();
			}
		}), 100);
	}
}
