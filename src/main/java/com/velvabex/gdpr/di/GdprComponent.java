/*
 * Declares a component that injects a BlockchainFragment, built from the app-level ScreenComponent
 * and the fragment through its nested Builder.
 */
package com.velvabex.gdpr.di;

import com.velvabex.base.presentation.injection.component.ComponentMarker;
import com.velvabex.base.presentation.injection.component.ScreenComponent;
import com.velvabex.blockchain.view.BlockchainFragment;

public interface GdprComponent extends ComponentMarker {

    void inject(BlockchainFragment view);

    interface Builder {

        Builder setAppComponent(ScreenComponent appComponent);

        Builder setView(BlockchainFragment view);

        GdprComponent build();
    }

}
