/*
 * Declares an injection component that fills a PromoController; its Builder receives the
 * AuthComponent dependency and the controller before build() produces the component.
 */
package com.velvabex.humanid.auth.presentation.di.component;

import com.velvabex.base.presentation.injection.component.ComponentMarker;
import com.velvabex.humanid.auth.presentation.entercode.PromoController;

public interface FaceComponent extends ComponentMarker {

	void inject(PromoController controller);

	interface Builder {

		FaceComponent build();

		Builder authComponent(AuthComponent appCommonProvider);

		Builder promoController(PromoController signUpController);

	}
}
