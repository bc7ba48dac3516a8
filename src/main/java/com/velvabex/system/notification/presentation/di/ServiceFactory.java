/*
 * Adapts NotificationModule.provideNotificationService into a Factory of SystemChatApi, getting
 * Retrofit from the given provider on each call.
 */
package com.velvabex.system.notification.presentation.di;

import com.velvabex.system.notification.data.api.SystemChatApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServiceFactory implements Factory<SystemChatApi> {
    private final NotificationModule module;
    private final Provider<Retrofit> retrofitProvider;

    public ServiceFactory(NotificationModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public SystemChatApi get() {
        // If this factory is not wrapped in a cache, every get creates a new Retrofit proxy. A
        // null result throws instead of being returned.
        return Preconditions.checkNotNull(
                module.provideNotificationService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SystemChatApi> create(
            NotificationModule module, Provider<Retrofit> retrofitProvider) {
        return new ServiceFactory(module, retrofitProvider);
    }
}
