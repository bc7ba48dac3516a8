/*
 * Declares the component that injects a FaceIdController, plus a builder contract that takes the
 * controller and the ScreenComponent before build.
 */
package com.velvabex.promo.di;

import com.velvabex.base.presentation.injection.component.ComponentMarker;
import com.velvabex.base.presentation.injection.component.ScreenComponent;
import com.velvabex.faceid.screen.FaceIdController;

public interface PromoComponent extends ComponentMarker {

    void inject(FaceIdController faceIdController);

    interface ComponentBuilder {

        ComponentBuilder view(FaceIdController controller);

        ComponentBuilder dependencies(ScreenComponent screenComponent);

        PromoComponent build();
    }
}
