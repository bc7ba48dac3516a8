/*
 * Declares a single injection entry point, for a TransferCompleteScreen, on a ComponentMarker
 * type.
 */
package com.velvabex.humanid.transfer.presentation.di;

import com.velvabex.base.presentation.injection.component.ComponentMarker;
import com.velvabex.humanid.transfer.presentation.view.TransferCompleteScreen;

public interface TransferFragmentInjector extends ComponentMarker {

    void injectPromoFragment(TransferCompleteScreen promoFragment);

}
