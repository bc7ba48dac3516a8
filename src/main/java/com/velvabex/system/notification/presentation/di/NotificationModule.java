/*
 * Provides the notifications API, created through Retrofit, and exposes the concrete
 * NotificationPresenter as the contract's presenter interface.
 */
package com.velvabex.system.notification.presentation.di;

import com.velvabex.system.notification.data.api.SystemChatApi;
import com.velvabex.system.notification.presentation.contract.NotificationContract;
import com.velvabex.system.notification.presentation.presenter.NotificationPresenter;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;

public final class NotificationModule {

    public final SystemChatApi provideNotificationService(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        // Retrofit builds a runtime implementation of the SystemChatApi interface from its
        // annotations, using the given instance's configuration.
        return retrofit.create(SystemChatApi.class);
    }

    public final NotificationContract.Presenter provideNotificationPresenter(
            NotificationPresenter presenter) {
        Intrinsics.checkParameterIsNotNull(presenter, "presenter");
        // NotificationPresenter already implements the interface, so the cast always succeeds. The
        // method only narrows the type that is exposed.
        return (NotificationContract.Presenter) presenter;
    }
}
