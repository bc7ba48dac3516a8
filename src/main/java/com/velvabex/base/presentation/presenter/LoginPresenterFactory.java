/*
 * Dagger-style factory that builds a new LoginPresenter on every get call. It pulls the API and
 * error handler from their providers at that moment, not at construction.
 */
package com.velvabex.base.presentation.presenter;

import com.velvabex.base.data.api.BaseApi;
import com.velvabex.base.data.utils.ErrorHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenterFactory implements Factory {

    private final Provider<BaseApi> authApiProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;

    public LoginPresenterFactory(Provider<BaseApi> authApiProvider,
                                 Provider<ErrorHandler> errorHandlerProvider) {
        this.authApiProvider = authApiProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public LoginPresenter newPresenter() {
        return new LoginPresenter(authApiProvider.get(), errorHandlerProvider.get());
    }

    @Override
    public Object get() {
        return newPresenter();
    }

    /**
     * Only wraps the providers; nothing is resolved until get or newPresenter runs.
     */
    public static Factory<LoginPresenter> create(Provider<BaseApi> authApiProvider,
                                                 Provider<ErrorHandler> errorHandlerProvider) {
        return new LoginPresenterFactory(authApiProvider, errorHandlerProvider);
    }
}
