/*
 * Dagger factory that creates a ProfileSearchSource from providers for ProfileApi and
 * ErrorHandler. Each get call goes through newInstance, which builds a new source, so separate
 * injections do not share paging state.
 */
package com.velvabex.humanid.transfer.presenter;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.humanid.transfer.data.api.ProfileApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.jetbrains.annotations.NotNull;

public final class ProfileSearchSourceFactory implements Factory<ProfileSearchSource> {

    private final Provider<ProfileApi> profileApiProvider;

    private final Provider<ErrorHandler> errorHandlerProvider;

    @NotNull
    @Override
    public ProfileSearchSource get() {
        return newInstance();
    }

    public ProfileSearchSourceFactory(Provider<ProfileApi> profileApiProvider, Provider<ErrorHandler> errorHandlerProvider) {
        this.profileApiProvider = profileApiProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @NotNull
    public ProfileSearchSource newInstance() {
        // Reads both providers at the moment of construction, not when the factory is created.
        return new ProfileSearchSource(profileApiProvider.get(), errorHandlerProvider.get());
    }

    /**
     * Static entry point for generated Dagger code; it wraps the two providers in a new factory.
     */
    public static Factory<ProfileSearchSource> create(Provider<ProfileApi> profileApiProvider, Provider<ErrorHandler> errorHandlerProvider) {
        return new ProfileSearchSourceFactory(profileApiProvider, errorHandlerProvider);
    }
}
