package com.velvabex.system.notification.domain;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.system.notification.data.api.SystemChatApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemNotificationManagerFactory implements Factory<SystemNotificationManager> {
    private final Provider<SystemChatApi> apiProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;

    public SystemNotificationManagerFactory(Provider<SystemChatApi> apiProvider, Provider<ErrorHandler> errorHandlerProvider) {
        this.apiProvider = apiProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public SystemNotificationManager get() {
        return new SystemNotificationManager(apiProvider.get(), errorHandlerProvider.get());
    }

    public static Factory<SystemNotificationManager> create(Provider<SystemChatApi> apiProvider, Provider<ErrorHandler> errorHandlerProvider) {
        return new SystemNotificationManagerFactory(apiProvider, errorHandlerProvider);
    }
}
