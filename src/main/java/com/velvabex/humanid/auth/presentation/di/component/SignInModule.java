/*
 * Exposes a VerifyCodePresenter as the CodeEntryPresenter contract type.
 */
package com.velvabex.humanid.auth.presentation.di.component;

import com.velvabex.humanid.auth.presentation.contract.CodeEntryContract;
import com.velvabex.humanid.auth.presentation.country.VerifyCodePresenter;

public final class SignInModule {

	/**
	 * Throws ClassCastException if the presenter does not implement that interface; null passes
	 * through.
	 */
	public final CodeEntryContract.CodeEntryPresenter providePresenter(VerifyCodePresenter presenter) {
		return (CodeEntryContract.CodeEntryPresenter) presenter;
	}
}
