/*
 * Returns the given CountryPresenter unchanged, so it can be bound as a
 * CountryContract.CountryPresenter.
 */
package com.velvabex.humanid.auth.presentation.di.component;

import com.velvabex.humanid.auth.presentation.contract.CountryContract;
import com.velvabex.humanid.auth.presentation.country.CountryPresenter;

public final class ScreenModule {

    public CountryContract.CountryPresenter provideView(CountryPresenter presenter) {
        return presenter;
    }
}
