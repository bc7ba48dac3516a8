/*
 * Declares an injection component that fills a SendPhoneController; its Builder takes the
 * AuthComponent dependency and the controller before build() creates the component.
 */
package com.velvabex.humanid.auth.presentation.di.component;

import com.velvabex.base.presentation.injection.component.ComponentMarker;
import com.velvabex.humanid.auth.presentation.entercode.SendPhoneController;

public interface ScanComponent extends ComponentMarker {

	void inject(SendPhoneController controller);

	interface Builder {

		ScanComponent build();

		Builder authComponent(AuthComponent appCommonProvider);

		Builder view(SendPhoneController signUpController);

	}
}
