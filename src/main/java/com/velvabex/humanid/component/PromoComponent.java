/*
 * Declares the injector for a SettingsController; its Builder takes the parent ScreenComponent and
 * the controller, and DaggerPromoComponent throws if either is missing at build.
 */
package com.velvabex.humanid.component;

import com.velvabex.base.presentation.injection.component.ComponentMarker;
import com.velvabex.base.presentation.injection.component.ScreenComponent;
import com.velvabex.humanid.screens.SettingsController;

public interface PromoComponent extends ComponentMarker {

    void inject(SettingsController settingsController);

    interface Builder {

        PromoComponent build();

        Builder baseComponent(ScreenComponent component);

        Builder view(SettingsController settingsController);
    }
}
