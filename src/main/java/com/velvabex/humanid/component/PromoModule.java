/*
 * Turns the shared Retrofit into a SessionsApi and exposes a SettingsPresenter as the
 * PromoPresenter; the cast throws ClassCastException if the presenter does not implement that
 * interface.
 */
package com.velvabex.humanid.component;

import com.velvabex.humanid.account.data.api.SessionsApi;
import com.velvabex.humanid.contract.PromoContract;
import com.velvabex.humanid.request.SettingsPresenter;

import retrofit2.Retrofit;

public final class PromoModule {

    public final SessionsApi provideSessionsApi(Retrofit retrofit) {
        return retrofit.create(SessionsApi.class);
    }

    public final PromoContract.PromoPresenter providePresenterView(SettingsPresenter promoPresenter) {
        return (PromoContract.PromoPresenter) promoPresenter;
    }

}
