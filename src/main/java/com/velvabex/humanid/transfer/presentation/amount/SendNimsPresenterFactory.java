/*
 * Dagger Factory that builds SendNimsPresenter from six Providers, one per constructor argument.
 * The providers are captured once at construction. Each call to get() or newPresenter() pulls a
 * value from every provider and returns a new presenter, so no instance is cached here. The static
 * create method is an entry point equivalent to calling the constructor.
 */
package com.velvabex.humanid.transfer.presentation.amount;

import com.velvabex.base.crypto.TransactionService;
import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.domain.db.ProfileDatabase;
import com.velvabex.base.domain.user.TaxTimer;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.humanid.transfer.data.api.ProfileApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendNimsPresenterFactory implements Factory<SendNimsPresenter> {

    /**
     * Providers are queried lazily in newPresenter, not when stored, so each presenter receives
     * whatever the providers return at that moment.
     */
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;
    private final Provider<TaxTimer> balanceRepositoryProvider;
    private final Provider<ProfileApi> profilesApiProvider;
    private final Provider<TransactionService> transactionUtilsProvider;
    private final Provider<ProfileDatabase> profileDatabaseProvider;

    @Override
    public SendNimsPresenter get() {
        // Delegates to newPresenter, so every injection request gets a separate presenter with its
        // own profile field.
        return newPresenter();
    }

    public SendNimsPresenter newPresenter() {
        // Each provider's get() is called once per presenter, in constructor-argument order.
        return new SendNimsPresenter(this.analyticsProvider.get(),
                this.errorHandlerProvider.get(),
                this.balanceRepositoryProvider.get(),
                this.profilesApiProvider.get(),
                this.transactionUtilsProvider.get(),
                this.profileDatabaseProvider.get());
    }


    public static Factory<SendNimsPresenter> create(Provider<AnalyticsTracker> analyticsProvider,
                                                    Provider<ErrorHandler> errorHandlerProvider,
                                                    Provider<TaxTimer> balanceRepositoryProvider,
                                                    Provider<ProfileApi> profilesApiProvider,
                                                    Provider<TransactionService> transactionUtilsProvider,
                                                    Provider<ProfileDatabase> profileDatabaseProvider) {
        // Returned typed as Factory, so callers depend only on the get() contract.
        return new SendNimsPresenterFactory(analyticsProvider, errorHandlerProvider, balanceRepositoryProvider,
                profilesApiProvider, transactionUtilsProvider, profileDatabaseProvider);
    }

    public SendNimsPresenterFactory(Provider<AnalyticsTracker> analyticsProvider,
                                    Provider<ErrorHandler> errorHandlerProvider,
                                    Provider<TaxTimer> balanceRepositoryProvider,
                                    Provider<ProfileApi> profilesApiProvider,
                                    Provider<TransactionService> transactionUtilsProvider,
                                    Provider<ProfileDatabase> profileDatabaseProvider) {
        this.analyticsProvider = analyticsProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.balanceRepositoryProvider = balanceRepositoryProvider;
        this.profilesApiProvider = profilesApiProvider;
        this.transactionUtilsProvider = transactionUtilsProvider;
        this.profileDatabaseProvider = profileDatabaseProvider;
    }
}
