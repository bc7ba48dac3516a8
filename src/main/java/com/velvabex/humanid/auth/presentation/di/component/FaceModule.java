/*
 * Exposes a ReferralPresenter as the NicknamePresenter contract type.
 */
package com.velvabex.humanid.auth.presentation.di.component;

import com.velvabex.humanid.auth.presentation.contract.NicknameContract;
import com.velvabex.humanid.auth.presentation.country.ReferralPresenter;

public final class FaceModule {

	/**
	 * Throws ClassCastException when the presenter does not implement that interface.
	 */
	public final NicknameContract.NicknamePresenter providePresenter(ReferralPresenter presenter) {
		return (NicknameContract.NicknamePresenter) presenter;
	}

}
