/*
 * Exposes an AuthStatusPresenter under its ReferralContract.ReferralPresenter type and returns the
 * same object unchanged.
 */
package com.velvabex.humanid.auth.presentation.di.component;

import com.velvabex.humanid.auth.presentation.contract.ReferralContract;
import com.velvabex.humanid.auth.presentation.country.AuthStatusPresenter;

public final class FormModule {

	public ReferralContract.ReferralPresenter provideView(AuthStatusPresenter presenter) {
        return presenter;
    }
}
