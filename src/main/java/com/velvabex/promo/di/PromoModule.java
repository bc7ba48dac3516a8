/*
 * Holds the provision methods for this screen. The VerificationApi is created from the given
 * Retrofit, and the presenter interface is bound to the PromoPresenterImpl passed in, which is
 * returned unchanged. Both methods reject null arguments.
 */
package com.velvabex.promo.di;

import com.velvabex.promo.api.VerificationApi;
import com.velvabex.promo.contract.PromoContract;
import com.velvabex.promo.presentation.PromoPresenterImpl;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;

public final class PromoModule {

    public VerificationApi provideApi(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        return retrofit.create(VerificationApi.class);
    }

    public PromoContract.PromoPresenter providePresenter(PromoPresenterImpl promoPresenter) {
        Intrinsics.checkParameterIsNotNull(promoPresenter, "promoPresenter");
        return promoPresenter;
    }
}
