/*
 * Declares the screen's injector, which fills a GdprFragment, and a builder that needs both the
 * fragment and a ScreenComponent before build().
 */
package com.velvabex.gdpr.di2;

import com.velvabex.base.presentation.injection.component.ComponentMarker;
import com.velvabex.base.presentation.injection.component.ScreenComponent;
import com.velvabex.gdpr.view.GdprFragment;

public interface GdprComponent extends ComponentMarker {

    void inject(GdprFragment gdprFragment);

    interface Builder {

        Builder view(GdprFragment view);

        Builder appComponent(ScreenComponent screenComponent);

        GdprComponent build();

    }

}
