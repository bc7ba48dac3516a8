/*
 * Holds the two bindings: it turns a Retrofit instance into the GDPR service proxy and exposes the
 * concrete presenter as the contract's Presenter type.
 */
package com.velvabex.gdpr.di2;

import com.velvabex.gdpr.api.GdprApi;
import com.velvabex.gdpr.contract2.GdprContract;
import com.velvabex.gdpr.presenter.GdprPresenter;

import retrofit2.Retrofit;

public final class GdprModule {

    public final GdprApi provideGdprApi(Retrofit retrofit) {
        return retrofit.create(GdprApi.class);
    }

    public final GdprContract.Presenter providePresenter(GdprPresenter gdprPresenter) {
        return gdprPresenter;
    }
}
