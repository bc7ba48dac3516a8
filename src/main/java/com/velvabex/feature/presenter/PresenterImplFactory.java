package com.velvabex.feature.presenter;

import com.velvabex.base.data.ApiClient;
import com.velvabex.base.data.api.BaseApi;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.utils.AnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * DO NOT EDIT. it is generated code.
 */
public final class PresenterImplFactory implements Factory<EditProfilePresenter> {
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<BaseApi> baseApiProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<ApiClient> apiClientProvider;

    public PresenterImplFactory(Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<BaseApi> baseApiProvider, Provider<UserRepository> userRepositoryProvider, Provider<ApiClient> apiClientProvider) {
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.baseApiProvider = baseApiProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.apiClientProvider = apiClientProvider;
    }

    @Override
    public EditProfilePresenter get() {
        return new EditProfilePresenter(analyticsTrackerProvider.get(), baseApiProvider.get(), userRepositoryProvider.get(), apiClientProvider.get());
    }

    public static Factory<EditProfilePresenter> create(Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<BaseApi> baseApiProvider, Provider<UserRepository> userRepositoryProvider, Provider<ApiClient> apiClientProvider) {
        return new PresenterImplFactory(analyticsTrackerProvider, baseApiProvider, userRepositoryProvider, apiClientProvider);
    }
}
