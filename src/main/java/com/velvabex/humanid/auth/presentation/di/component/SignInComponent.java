/*
 * Declares an injection component that fills a SignUpFragment; its Builder takes the AuthComponent
 * dependency and the fragment before build() creates the component.
 */
package com.velvabex.humanid.auth.presentation.di.component;

import com.velvabex.base.presentation.injection.component.ComponentMarker;
import com.velvabex.humanid.auth.presentation.entercode.SignUpFragment;

public interface SignInComponent extends ComponentMarker {

	void inject(SignUpFragment controller);

	interface Builder {

		SignInComponent build();

		Builder authComponent(AuthComponent appCommonProvider);

		Builder view(SignUpFragment signUpController);
	}

}
