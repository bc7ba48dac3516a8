/*
 * Binds the CountryCodePresenter contract to an injected CountryPresenter2, returning it unchanged
 * so consumers see only the interface.
 */
package com.velvabex.humanid.auth.presentation.di.module;

import com.velvabex.humanid.auth.presentation.contract.CountryCodeContract;
import com.velvabex.humanid.auth.presentation.country.CountryPresenter2;

public final class AuthPresenterModule {

    public final CountryCodeContract.CountryCodePresenter provideAuthPresenter(CountryPresenter2 presenter) {
        return presenter;
    }
}
