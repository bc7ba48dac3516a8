/*
 * Lists the dependencies a screen-level scope exposes: largely the app-wide objects also on
 * AppComponent, plus an error handler, a resources provider and injection into BaseActivity.
 * DaggerPresenterComponent reads its API, error handler and analytics tracker from here.
 */
package com.velvabex.base.presentation.injection.component;

import com.velvabex.attestation.TokenProvider;
import com.velvabex.base.App;
import com.velvabex.base.data.ApiClient;
import com.velvabex.base.data.api.BaseApi;
import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.domain.user.TaxTimer;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.resources.ResourcesProvider;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.AppSession;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.base.presentation.view.BaseActivity;
import com.velvabex.blockchain.BlockchainClient;

import retrofit2.Retrofit;

public interface ScreenComponent {


    App getApp();

    TokenProvider getAuthManager();

    /* Utils */
    PreferenceUtils getPreferenceUtils();

    AppSession getRouter();

    /* Retrofit & Api */
    Retrofit getRetrofit();

    BaseApi getApi();

    ApiClient getDataStore();

    /* Analytics */
    AnalyticsTracker getAnalytics();

    ErrorHandler getUtils();

    ResourcesProvider getNotifier();

    UserRepository getUserRepository();

    /**
     * Returns a TaxTimer, the same type AppComponent exposes through getSessionRepository.
     */
    TaxTimer getAccountRepository();

    BlockchainClient getManager();

    /* Inject View */
    void inject(BaseActivity baseActivity);
}
