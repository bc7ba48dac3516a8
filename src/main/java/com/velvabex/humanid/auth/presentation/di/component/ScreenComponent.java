/*
 * Declares the country list screen's component. Its builder takes an AuthComponent and the screen,
 * and build returns a component that injects that screen.
 */
package com.velvabex.humanid.auth.presentation.di.component;

import com.velvabex.base.presentation.injection.component.ComponentMarker;
import com.velvabex.humanid.auth.presentation.entercode.CountryListScreen;

public interface ScreenComponent extends ComponentMarker {

    void inject(CountryListScreen fragment);

    interface Builder {

        Builder authComponent(AuthComponent component);

        Builder view(CountryListScreen fragment);

        ScreenComponent build();
    }
}
