/*
 * Supplies the promo bindings: a Retrofit proxy for ResetTaxApi, and AliveScreenPresenter exposed
 * as the PromoPresenter interface by returning the same object.
 */
package com.velvabex.humanid.promo.di;

import com.velvabex.humanid.api.ResetTaxApi;
import com.velvabex.humanid.promo.view.PromoContract;
import com.velvabex.humanid.alive.presenter.AliveScreenPresenter;

import retrofit2.Retrofit;

public final class PromoModule {

    public final ResetTaxApi provideApi(Retrofit retrofit) {
        // Each call creates a new proxy; single-instance behaviour comes from the DoubleCheck
        // wrapper in the component.
        return retrofit.create(ResetTaxApi.class);
    }

    public final PromoContract.PromoPresenter providePresenter(AliveScreenPresenter promoPresenter) {
        return promoPresenter;
    }

}
