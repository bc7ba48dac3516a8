/*
 * Component interface for injecting the email-entry controller; its Builder requires both a
 * ScreenComponent and the controller before build().
 */
package com.velvabex.base.presentation.injection.component;

import com.velvabex.base.presentation.controller.EnterEmailController;

public interface PresenterComponent extends ComponentMarker {

    void inject(EnterEmailController controller);

    interface Builder {

        Builder setScreenComponent(ScreenComponent screenComponent);

        Builder setView(EnterEmailController view);

        PresenterComponent build();
    }

}
