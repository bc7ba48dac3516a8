/*
 * Dagger factory behind the country screen's contract binding: each get fetches the concrete
 * CountryPresenter and passes it through ScreenModule. Caching is left to the caller;
 * DaggerScreenComponent wraps this factory in DoubleCheck, so it holds one contract presenter per
 * component.
 */
package com.velvabex.humanid.auth.presentation.di.component;

import com.velvabex.humanid.auth.presentation.contract.CountryContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScreenViewFactory implements Factory<CountryContract.CountryPresenter> {
    private final ScreenModule module;

    private final Provider<com.velvabex.humanid.auth.presentation.country.CountryPresenter> presenterProvider;

    public ScreenViewFactory(ScreenModule module,
                                   Provider<com.velvabex.humanid.auth.presentation.country.CountryPresenter> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public CountryContract.CountryPresenter get() {
        // Throws NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(
                module.provideView(presenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CountryContract.CountryPresenter> create(
            ScreenModule module, Provider<com.velvabex.humanid.auth.presentation.country.CountryPresenter> presenterProvider) {
        return new ScreenViewFactory(module, presenterProvider);
    }
}
