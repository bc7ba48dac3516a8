/*
 * Dagger factory that holds five providers and builds a fresh AliveScreenPresenter from them on
 * every get or createPresenter call. The static create method wires the providers in. get forwards
 * to createPresenter, so both paths build the presenter the same way.
 */
package com.velvabex.humanid.alive.presenter;

import com.velvabex.base.crypto.TransactionService;
import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.AppSession;
import com.velvabex.humanid.api.ResetTaxApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AliveScreenPresenterFactory implements Factory {

    public AliveScreenPresenterFactory(Provider<AnalyticsTracker> analyticsProvider,
                                       Provider<TransactionService> transactionUtilsProvider,
                                       Provider<ResetTaxApi> apiProvider,
                                       Provider<ErrorHandler> errorHandlerProvider,
                                       Provider<AppSession> taxNotifierProvider) {
        this.analyticsProvider = analyticsProvider;
        this.transactionUtilsProvider = transactionUtilsProvider;
        this.apiProvider = apiProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.taxNotifierProvider = taxNotifierProvider;
    }

    /**
     * Calls get on each provider at build time, so each provider's scope decides whether the
     * presenter shares a dependency with other objects. The arguments follow the presenter
     * constructor's order.
     */
    public AliveScreenPresenter createPresenter() {
        return new AliveScreenPresenter(
                analyticsProvider.get(),
                transactionUtilsProvider.get(),
                apiProvider.get(),
                errorHandlerProvider.get(),
                taxNotifierProvider.get());
    }

    @Override
    public Object get() {
        return createPresenter();
    }

    public static Factory<AliveScreenPresenter> create(Provider<AnalyticsTracker> analyticsProvider,
                                                       Provider<TransactionService> transactionUtilsProvider,
                                                       Provider<ResetTaxApi> apiProvider,
                                                       Provider<ErrorHandler> errorHandlerProvider,
                                                       Provider<AppSession> taxNotifierProvider) {
        return new AliveScreenPresenterFactory(analyticsProvider, transactionUtilsProvider, apiProvider, errorHandlerProvider, taxNotifierProvider);
    }

    /**
     * Providers are kept rather than resolved up front, so dependencies are only requested when a
     * presenter is built.
     */
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<TransactionService> transactionUtilsProvider;
    private final Provider<ResetTaxApi> apiProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;
    private final Provider<AppSession> taxNotifierProvider;
}
