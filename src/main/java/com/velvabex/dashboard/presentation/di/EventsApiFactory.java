/*
 * Adapts DashboardModule.provideEventsApi to a provider: each get fetches the Retrofit instance,
 * asks the module for an EventApi and returns it uncached.
 */
package com.velvabex.dashboard.presentation.di;

import com.velvabex.events.data.api.EventApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class EventsApiFactory implements Factory {
    private final DashboardModule module;
    private final Provider<Retrofit> retrofitProvider;

    public EventApi provideEventsApi() {
        // A null result becomes a NullPointerException with this message; DaggerDashboardComponent
        // caches this factory through DoubleCheck, so the API is created once per component.
        return Preconditions.checkNotNull(module.provideEventsApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provideEventsApi();
    }

    public EventsApiFactory (final DashboardModule module, final Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static Factory<EventApi> create(final DashboardModule module, final Provider<Retrofit> retrofitProvider) {
        return new EventsApiFactory(module, retrofitProvider);
    }
}
