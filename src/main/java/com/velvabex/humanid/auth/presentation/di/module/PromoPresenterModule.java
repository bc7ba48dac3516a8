/*
 * Binds the OnboardingPresenter contract to an injected StartPresenter, returning it unchanged so
 * consumers see only the interface.
 */
package com.velvabex.humanid.auth.presentation.di.module;

import com.velvabex.humanid.auth.presentation.contract.OnboardingContract;
import com.velvabex.humanid.auth.presentation.country.StartPresenter;

public final class PromoPresenterModule {

    public final OnboardingContract.OnboardingPresenter providePromoPresenter(StartPresenter promoPresenter) {
        return promoPresenter;
    }
}
