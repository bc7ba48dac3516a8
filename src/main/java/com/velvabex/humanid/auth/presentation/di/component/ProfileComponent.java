/*
 * Declares the splash controller's component. It injects a SplashController, and its builder needs
 * only an AuthComponent before build.
 */
package com.velvabex.humanid.auth.presentation.di.component;

import com.velvabex.base.presentation.injection.component.ComponentMarker;
import com.velvabex.humanid.auth.presentation.entercode.SplashController;

public interface ProfileComponent extends ComponentMarker {

    void inject(SplashController controller);

    interface Builder {

        Builder authComponent(AuthComponent component);

        ProfileComponent build();
    }

}
