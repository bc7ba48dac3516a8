/*
 * Dagger factory for FeedbackPresenter that keeps one provider per constructor dependency. On each
 * get() it takes a value from every provider and builds a new presenter. Nothing is cached, so two
 * get() calls give two presenters, and each one reads the saved user's email when it is
 * constructed.
 */
package com.velvabex.humanid.request;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.humanid.account.data.api.SessionsApi;

public final class FeedbackPresenterFactory implements Factory<FeedbackPresenter> {
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<SessionsApi> nimApiProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    public FeedbackPresenterFactory(Provider<AnalyticsTracker> analyticsProvider, Provider<SessionsApi> nimApiProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<UserRepository> userRepositoryProvider) {
        this.analyticsProvider = analyticsProvider;
        this.nimApiProvider = nimApiProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    public  FeedbackPresenter createPresenter() {
        // The argument order matches the FeedbackPresenter constructor: analytics, API, error
        // handler, then user repository.
        return new FeedbackPresenter(analyticsProvider.get(), nimApiProvider.get(), errorHandlerProvider.get(), userRepositoryProvider.get());
    }

    @Override
    public FeedbackPresenter get() {
        FeedbackPresenter presenter = createPresenter();
        return presenter;
    }

    public static Factory<FeedbackPresenter> create(Provider<AnalyticsTracker> analyticsProvider, Provider<SessionsApi> nimApiProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<UserRepository> userRepositoryProvider) {
        return new FeedbackPresenterFactory(analyticsProvider, nimApiProvider, errorHandlerProvider, userRepositoryProvider);
    }
}
