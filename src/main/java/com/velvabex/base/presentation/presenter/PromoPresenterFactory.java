/*
 * Builds a new PromoPresenter each time get or newPresenter is called. It resolves the data
 * source, preferences, base API and user repository from their providers at call time, in
 * constructor order. The static create method only wraps the four providers, and the constructor
 * stores them unresolved.
 */
package com.velvabex.base.presentation.presenter;

import com.velvabex.base.data.api.BaseApi;
import com.velvabex.base.data.api.DataSource;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.utils.PreferenceUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PromoPresenterFactory implements Factory {

    /**
     * Providers are kept instead of instances, so each presenter receives whatever its provider
     * yields when that presenter is created.
     */
    private final Provider<DataSource> promoApiProvider;
    private final Provider<PreferenceUtils> preferenceUtilsProvider;
    private final Provider<BaseApi> baseApiProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    public PromoPresenterFactory(Provider<DataSource> promoApiProvider,
                                 Provider<PreferenceUtils> preferenceUtilsProvider,
                                 Provider<BaseApi> baseApiProvider,
                                 Provider<UserRepository> userRepositoryProvider) {
        this.promoApiProvider = promoApiProvider;
        this.preferenceUtilsProvider = preferenceUtilsProvider;
        this.baseApiProvider = baseApiProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    public PromoPresenter newPresenter() {
        // Every provider is asked again per presenter, so whether two presenters share a
        // dependency depends only on how each provider is scoped.
        return new PromoPresenter(promoApiProvider.get(), preferenceUtilsProvider.get(),
                baseApiProvider.get(), userRepositoryProvider.get());
    }

    /**
     * The untyped Factory returns Object, and create exposes the same object as
     * Factory<PromoPresenter> for typed callers.
     */
    @Override
    public Object get() {
        return newPresenter();
    }

    public static Factory<PromoPresenter> create(Provider<DataSource> promoApiProvider,
                                                 Provider<PreferenceUtils> preferenceUtilsProvider,
                                                 Provider<BaseApi> baseApiProvider,
                                                 Provider<UserRepository> userRepositoryProvider) {
        return new PromoPresenterFactory(promoApiProvider, preferenceUtilsProvider, baseApiProvider, userRepositoryProvider);
    }
}
