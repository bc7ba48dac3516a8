/*
 * Supplies a ProfileListContract.ProfileListPresenter by taking an AnalyticsOnlyPresenter from its
 * provider and handing it to PromoPresenterModule.providePromoPresenter, which returns it under
 * the contract type. It keeps no result, so each get() repeats the provider call, and any caching
 * must come from whoever wraps it. create is a static shortcut for the constructor.
 */
package com.velvabex.humanid.transfer.presentation.di;

import com.velvabex.humanid.transfer.presentation.contract.ProfileListContract;
import com.velvabex.humanid.transfer.presentation.amount.AnalyticsOnlyPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PromoPresenterFactory implements Factory<ProfileListContract.ProfileListPresenter> {

    private final PromoPresenterModule module;
    private final Provider<AnalyticsOnlyPresenter> analyticsOnlyPresenterProvider;

    public PromoPresenterFactory(PromoPresenterModule module,
            Provider<AnalyticsOnlyPresenter> analyticsOnlyPresenterProvider) {
        this.module = module;
        this.analyticsOnlyPresenterProvider = analyticsOnlyPresenterProvider;
    }

    @Override
    public ProfileListContract.ProfileListPresenter get() {
        // Preconditions.checkNotNull throws NullPointerException with this message if the module
        // returns null.
        return Preconditions.checkNotNull(
                module.providePromoPresenter(analyticsOnlyPresenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ProfileListContract.ProfileListPresenter> create(PromoPresenterModule module,
            Provider<AnalyticsOnlyPresenter> analyticsOnlyPresenterProvider) {
        return new PromoPresenterFactory(module, analyticsOnlyPresenterProvider);
    }
}
