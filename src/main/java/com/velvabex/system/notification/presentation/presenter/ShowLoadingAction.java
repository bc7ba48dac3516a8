package com.velvabex.system.notification.presentation.presenter;

import com.velvabex.system.notification.presentation.contract.NotificationContract;

import kotlin.e.b.i;

final class ShowLoadingAction<V> implements com.c.a.a.b_2.a_2<NotificationContract.View> {
	static final ShowLoadingAction INSTANCE = new ShowLoadingAction();

	private ShowLoadingAction() {
	}

	public final void a(NotificationContract.View it) {
		i.b(it, "it");
		it.setRefreshing(true);
	}
}
