/*
 * Declares an injection component that fills an EnterInfoController; its Builder must receive the
 * AuthComponent dependency and the controller before build() creates it.
 */
package com.velvabex.humanid.auth.presentation.di.component;

import com.velvabex.base.presentation.injection.component.ComponentMarker;
import com.velvabex.humanid.auth.presentation.entercode.EnterInfoController;

public interface ConfirmComponent extends ComponentMarker {

	void inject(EnterInfoController controller);

	interface Builder {

		ConfirmComponent build();

		Builder authComponent(AuthComponent appCommonProvider);

		Builder view(EnterInfoController signUpController);
	}
}
