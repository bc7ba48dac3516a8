/*
 * Dagger member injector for BaseActivity. injectMembers casts the instance and copies one value
 * from each of three providers into the activity's fields. The static setters assign those fields
 * from this class, so the fields must be visible to it.
 */
package com.velvabex.base.presentation.view;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.domain.user.GdprManager;
import com.velvabex.base.presentation.presenter.PromoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivityMembersInjector implements MembersInjector {
    private Provider<ErrorHandler> errorHandlerProvider;
    private Provider<GdprManager> gdprRepositoryProvider;
    private Provider<PromoPresenter> presenterProvider;

    public BaseActivityMembersInjector(Provider<ErrorHandler> errorHandlerProvider, Provider<GdprManager> gdprRepositoryProvider, Provider<PromoPresenter> presenterProvider) {
        this.errorHandlerProvider = errorHandlerProvider;
        this.gdprRepositoryProvider = gdprRepositoryProvider;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // Any object that is not a BaseActivity fails here with ClassCastException.
        injectFields((BaseActivity) instance);
    }

    public void injectFields(BaseActivity instance) {
        // Each provider's get() is called once per injection, so an unscoped provider can give
        // each activity a fresh instance.
        setPresenter(instance, (PromoPresenter) this.presenterProvider.get());
        setErrorHandler(instance, (ErrorHandler) this.errorHandlerProvider.get());
        setGdprRepository(instance, (GdprManager) this.gdprRepositoryProvider.get());
    }

    /**
     * The static setters can set a single field without going through the providers.
     */
    public static void setPresenter(BaseActivity instance, PromoPresenter presenter) {
        instance.mPresenter = presenter;
    }

    public static void setErrorHandler(BaseActivity instance, ErrorHandler errorHandler) {
        instance.mErrorHandler = errorHandler;
    }

    public static void setGdprRepository(BaseActivity instance, GdprManager gdprRepository) {
        instance.mGdprRepository = gdprRepository;
    }
}
