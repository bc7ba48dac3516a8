package com.velvabex.base.presentation.di.component;

import com.velvabex.base.data.ApiClient;
import com.velvabex.base.data.api.BaseApi;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.utils.AnalyticsTracker;

/**
 * The part of the activity-level graph that the profile screens read.
 */
public interface AppComponent {

    ApiClient getDataStore();

    UserRepository getUserRepository();

    BaseApi getApi();

    AnalyticsTracker getAnalytics();
}
