/*
 * Declares an injection component that fills a ReferralCodeController; its Builder takes the
 * AuthComponent dependency and the controller, then build() yields the component.
 */
package com.velvabex.humanid.auth.presentation.di.component;

import com.velvabex.base.presentation.injection.component.ComponentMarker;
import com.velvabex.humanid.auth.presentation.entercode.ReferralCodeController;

public interface DocumentComponent extends ComponentMarker {

	void inject(ReferralCodeController controller);

	interface Builder {

		DocumentComponent build();

		Builder authComponent(AuthComponent appCommonProvider);

		Builder referralCodeController(ReferralCodeController signUpController);

	}

}
