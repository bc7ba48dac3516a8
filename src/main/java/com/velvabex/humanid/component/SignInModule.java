/*
 * Creates the SessionsApi from the parent's Retrofit and exposes a FeedbackPresenter as the
 * SignInPresenter; that cast throws ClassCastException unless the presenter implements the
 * interface.
 */
package com.velvabex.humanid.component;

import com.velvabex.humanid.account.data.api.SessionsApi;
import com.velvabex.humanid.contract.SignInContract;
import com.velvabex.humanid.request.FeedbackPresenter;

import retrofit2.Retrofit;

public final class SignInModule {

    public final SessionsApi provideSessionsApi(Retrofit retrofit) {
        return retrofit.create(SessionsApi.class);
    }

    public final SignInContract.SignInPresenter providePresenterView(FeedbackPresenter promoPresenter) {
        return (SignInContract.SignInPresenter) promoPresenter;
    }

}
