/*
 * Fills a TransferAmountController's injected members from two providers: the presenter goes
 * through MvpControllerMembersInjector.injectPresenter, and the resources provider is written
 * straight into the controller's field.
 */
package com.velvabex.humanid.transfer.presentation.view;

import com.velvabex.base.presentation.resources.ResourcesProvider;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.humanid.transfer.presentation.contract.ProfileContract;

import dagger.MembersInjector;

public final class TransferAmountControllerMembersInjector implements MembersInjector {
    private javax.inject.Provider<ProfileContract.ProfilePresenter> presenterProvider;
    private javax.inject.Provider<ResourcesProvider> resourcesProvider;

    public TransferAmountControllerMembersInjector(javax.inject.Provider<ProfileContract.ProfilePresenter> presenterProvider, javax.inject.Provider<ResourcesProvider> resourcesProvider) {
        this.presenterProvider = presenterProvider;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // The cast throws ClassCastException if the instance is not a TransferAmountController.
        injectFields((TransferAmountController) instance);
    }

    public void injectFields(TransferAmountController instance) {
        // Both providers are queried on each injection rather than at construction, with the
        // presenter set before the resources provider.
        MvpControllerMembersInjector.injectPresenter(instance, (ProfileContract.ProfilePresenter) presenterProvider.get());
        setResourcesProvider(instance, (ResourcesProvider) resourcesProvider.get());
    }

    public static void setResourcesProvider(TransferAmountController instance, ResourcesProvider resourcesProvider) {
        // This writes the field directly, so mResourcesProvider must be visible from this package.
        instance.mResourcesProvider = resourcesProvider;
    }
}
