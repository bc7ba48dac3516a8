/*
 * Declares the injector that supplies a ContactSupportController's presenter; its Builder must
 * receive a parent ScreenComponent, which supplies shared dependencies, before build.
 */
package com.velvabex.humanid.component;

import com.velvabex.base.presentation.injection.component.ComponentMarker;
import com.velvabex.base.presentation.injection.component.ScreenComponent;
import com.velvabex.humanid.screens.ContactSupportController;

public interface AuthComponent extends ComponentMarker {

    void inject(ContactSupportController contactSupportController);

    interface Builder {

        Builder setParentComponent(ScreenComponent component);

        AuthComponent build();
    }
}
