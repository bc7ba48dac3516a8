/*
 * Application-level component interface that exposes app-wide objects: preferences, networking,
 * API access, repositories and a set of startup actions. It also injects members into App.
 * Instances come from the nested Builder, which must be given the App before build().
 */
package com.velvabex.base.presentation.injection.component;

import com.velvabex.attestation.TokenProvider;
import com.velvabex.base.App;
import com.velvabex.base.data.ApiClient;
import com.velvabex.base.data.api.BaseApi;
import com.velvabex.base.data.api.DataSource;
import com.velvabex.base.domain.user.GdprManager;
import com.velvabex.base.domain.user.TaxTimer;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.AppSession;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.blockchain.BlockchainClient;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import retrofit2.Retrofit;

public interface AppComponent {

  /* App */
  App getApp();

  /* Utils */
  PreferenceUtils getPreferenceUtils();

  /**
   * The TokenProvider returned here is the same one the HTTP headers interceptor draws on in
   * DaggerAppComponent.
   */
  TokenProvider getAuthManager();

  Retrofit getRetrofit();

  /* Analytics */
  AnalyticsTracker getAnalytics();

  /* Data & API */
  BaseApi getApi();

  ApiClient getDataStore();

  DataSource getMiscApi();

  BlockchainClient getManager();

  /* Session */
  AppSession getRouter();

  /* Inject lifecycleCallbacks */
  void inject(App app);

  /* Repositories */
  UserRepository getUserRepository();

  TaxTimer getSessionRepository();

  GdprManager getAccountRepository();

  /**
   * Each function in the set is a deferred startup action, returned uninvoked for the caller to
   * run.
   */
  Set<Function0<Unit>> getStartupActions();

  /**
   * setApp must be called before build(); the implementing builder throws IllegalStateException
   * when the App is missing.
   */
  interface Builder {

    Builder setApp(App app);

    AppComponent build();
  }
}
