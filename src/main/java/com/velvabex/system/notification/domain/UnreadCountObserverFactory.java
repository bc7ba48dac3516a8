package com.velvabex.system.notification.domain;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.system.notification.data.api.SystemChatApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnreadCountObserverFactory implements Factory<UnreadCountObserver> {
    private final Provider<SystemChatApi> apiProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;

    public UnreadCountObserverFactory(Provider<SystemChatApi> apiProvider, Provider<ErrorHandler> errorHandlerProvider) {
        this.apiProvider = apiProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public UnreadCountObserver get() {
        return new UnreadCountObserver(apiProvider.get(), errorHandlerProvider.get());
    }

    public static Factory<UnreadCountObserver> create(Provider<SystemChatApi> apiProvider, Provider<ErrorHandler> errorHandlerProvider) {
        return new UnreadCountObserverFactory(apiProvider, errorHandlerProvider);
    }
}
