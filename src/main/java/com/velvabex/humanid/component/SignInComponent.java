/*
 * Declares the injector for a DownloadDataController; its Builder needs the parent ScreenComponent
 * and the controller before build, and DaggerSignInComponent throws IllegalStateException when
 * either is missing.
 */
package com.velvabex.humanid.component;

import com.velvabex.base.presentation.injection.component.ComponentMarker;
import com.velvabex.base.presentation.injection.component.ScreenComponent;
import com.velvabex.humanid.screens.DownloadDataController;

public interface SignInComponent extends ComponentMarker {

    void inject(DownloadDataController loginController);

    interface Builder {

        SignInComponent build();

        Builder setParentComponent(ScreenComponent component);

        Builder setDownloadDataController(DownloadDataController loginController);
    }
}
