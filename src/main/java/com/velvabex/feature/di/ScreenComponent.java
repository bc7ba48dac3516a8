/*
 * Declares the profile screen's injection graph: a Builder gathers the screen and app component,
 * then inject supplies the controller's presenter and analytics.
 */
package com.velvabex.feature.di;

import com.velvabex.base.presentation.injection.component.AppComponent;
import com.velvabex.base.presentation.injection.component.ComponentMarker;
import com.velvabex.editprofile.EditProfileController;

/**
 * Dependency graph of the profile editing screen.
 */
public interface ScreenComponent extends ComponentMarker {
    void inject(EditProfileController editProfileController);

    /**
     * The generated build throws IllegalStateException when either setter was skipped.
     */
    interface Builder {
        ScreenComponent build();

        Builder setScreen(EditProfileController screen);

        Builder setAppComponent(AppComponent appComponent);
    }
}
