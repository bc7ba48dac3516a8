/*
 * Lists the three screens this component can fill in; TransferComponentImpl implements each method
 * by setting the screen's presenter and either its analytics or its resources provider.
 */
package com.velvabex.humanid.transfer.presentation.di;

import com.velvabex.base.presentation.injection.component.ComponentMarker;
import com.velvabex.humanid.transfer.presentation.view.ProfilesListScreen;
import com.velvabex.humanid.transfer.presentation.view.TransferAmountController;
import com.velvabex.humanid.transfer.presentation.view.TransferScreen;

public interface TransferViewInjector extends ComponentMarker {

    void injectPromoView(ProfilesListScreen promoView);

    void injectTransferView(TransferScreen transferView);

    void injectProfileView(TransferAmountController profileView);
}
