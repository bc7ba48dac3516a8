package com.velvabex.base.presentation.injection;

import com.velvabex.attestation.TokenProvider;
import com.velvabex.base.App;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the attestation token provider (the companion services app is not required)
 */
public final class ApproovFactory implements Factory<TokenProvider> {
    private final Provider<App> appProvider;

    public ApproovFactory(Provider<App> appProvider) {
        this.appProvider = appProvider;
    }

    @Override
    public TokenProvider get() {
        return new TokenProvider(appProvider.get(), false);
    }

    public static Factory<TokenProvider> create(Provider<App> appProvider) {
        return new ApproovFactory(appProvider);
    }
}
