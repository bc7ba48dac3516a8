/*
 * Dagger factory that resolves Retrofit from its provider and asks the module to create the
 * ReferralApi from it. Each get creates a new API object, so the component wraps this factory in
 * DoubleCheck.
 */
package com.velvabex.humanid.invitefriends.presentation.di;

import com.velvabex.humanid.invitefriends.domain.api.ReferralApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ReferralApiFactory implements Factory<ReferralApi> {
    private final InviteFriendsModule module;
    private final Provider<Retrofit> retrofitProvider;

    public ReferralApiFactory(InviteFriendsModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ReferralApi get() {
        return provideReferralApi();
    }

    public ReferralApi provideReferralApi() {
        // If the module returned null, checkNotNull would throw NullPointerException with this
        // message instead of returning null.
        return Preconditions.checkNotNull(this.module.provideReferralApi(this.retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ReferralApi> create(InviteFriendsModule module,
                                              Provider<Retrofit> retrofitProvider) {
        return new ReferralApiFactory(module, retrofitProvider);
    }
}
