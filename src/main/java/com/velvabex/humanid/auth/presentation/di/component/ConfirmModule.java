/*
 * Exposes a UserDetailsPresenter as the ProfileDetailsPresenter contract type.
 */
package com.velvabex.humanid.auth.presentation.di.component;

import com.velvabex.humanid.auth.presentation.contract.ProfileDetailsContract;
import com.velvabex.humanid.auth.presentation.country.UserDetailsPresenter;

public final class ConfirmModule {

	/**
	 * Throws ClassCastException when the presenter lacks that interface; a null argument passes
	 * the cast unchanged.
	 */
	public final ProfileDetailsContract.ProfileDetailsPresenter providePresenter(UserDetailsPresenter presenter) {
		return (ProfileDetailsContract.ProfileDetailsPresenter) presenter;
	}
}
