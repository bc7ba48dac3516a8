/*
 * Contract for the promo screen's component: inject fills an AliveScreenController's dependencies,
 * and the Builder needs a base ScreenComponent and the view before build.
 */
package com.velvabex.humanid.promo.di;

import com.velvabex.base.presentation.injection.component.ComponentMarker;
import com.velvabex.base.presentation.injection.component.ScreenComponent;
import com.velvabex.humanid.alive.view.AliveScreenController;

public interface PromoComponent extends ComponentMarker {

    void inject(AliveScreenController promoFragment);


    /**
     * Setters return the builder for chaining; build is expected to fail if either required value
     * is missing.
     */
    interface Builder {

        PromoComponent build();

        Builder baseComponent(ScreenComponent appComponent);

        Builder view(AliveScreenController view);

    }
}
