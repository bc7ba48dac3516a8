/*
 * Sets the view's refresh indicator on, as a reusable view action for the notifications presenter.
 */
package com.velvabex.system.notification.presentation.presenter;

import com.velvabex.system.notification.presentation.contract.NotificationContract;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import kotlin.jvm.internal.Intrinsics;

final class ShowLoadingAction<V> implements MvpBasePresenter.ViewAction<NotificationContract.View> {
	/**
	 * It keeps no state, so this one shared instance is reused for every load.
	 */
	static final ShowLoadingAction INSTANCE = new ShowLoadingAction();

	private ShowLoadingAction() {
	}

	public final void run(NotificationContract.View it) {
		Intrinsics.checkParameterIsNotNull(it, "it");
		it.setRefreshing(true);
	}
}
