/*
 * Epoxy controller base that ignores delayed model-build requests arriving while models are
 * already being built.
 */
package com.velvabex.base.presentation.widget;

import com.airbnb.epoxy.EpoxyController;

public abstract class BaseEpoxyController extends EpoxyController {

    @Override
    public void requestDelayedModelBuild(int delayMs) {
        if (!isBuildingModels()) {
            super.requestDelayedModelBuild(delayMs);
        }
    }
}
