/*
 * Creates a ReferralCodeRepository from three providers and pulls the API, preferences and error
 * handler from them on each call. It caches nothing, so each get builds a new repository. Each new
 * repository also starts its own referral code fetch in its constructor, so any single-instance
 * scoping has to come from whoever wraps this factory.
 */
package com.velvabex.humanid.invitefriends.domain;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.humanid.invitefriends.domain.api.ReferralApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for referral code repository
 */
public final class ReferralCodeRepositoryFactory implements Factory<ReferralCodeRepository> {

    private final Provider<ReferralApi> apiProvider;
    private final Provider<PreferenceUtils> preferenceUtilsProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;

    public ReferralCodeRepositoryFactory(Provider<ReferralApi> apiProvider,
                                         Provider<PreferenceUtils> preferenceUtilsProvider,
                                         Provider<ErrorHandler> errorHandlerProvider) {
        this.apiProvider = apiProvider;
        this.preferenceUtilsProvider = preferenceUtilsProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public ReferralCodeRepository get() {
        return provideInstance();
    }

    /**
     * The provider order must match the repository constructor: API, then preferences, then error
     * handler.
     */
    public ReferralCodeRepository provideInstance() {
        return new ReferralCodeRepository(apiProvider.get(), preferenceUtilsProvider.get(), errorHandlerProvider.get());
    }

    /**
     * Static entry point used by the component; it only stores the providers, and nothing is
     * resolved until get is called.
     */
    public static Factory<ReferralCodeRepository> create(Provider<ReferralApi> apiProvider,
                                                         Provider<PreferenceUtils> preferenceUtilsProvider,
                                                         Provider<ErrorHandler> errorHandlerProvider) {
        return new ReferralCodeRepositoryFactory(apiProvider, preferenceUtilsProvider, errorHandlerProvider);
    }
}
