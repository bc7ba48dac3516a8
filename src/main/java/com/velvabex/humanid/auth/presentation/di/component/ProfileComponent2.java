/*
 * Declares the component that injects a SignInController, implemented by DaggerAuthComponent2,
 * whose build() requires both the AuthComponent and the controller set through this Builder.
 */
package com.velvabex.humanid.auth.presentation.di.component;

import com.velvabex.base.presentation.injection.component.ComponentMarker;
import com.velvabex.humanid.auth.presentation.entercode.SignInController;

public interface ProfileComponent2 extends ComponentMarker {

    void inject(SignInController controller);

    interface Builder {

        ProfileComponent2 build();

        Builder authComponent(AuthComponent appCommonProvider);

        Builder view(SignInController signUpController);

    }

}
