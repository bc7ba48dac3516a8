/*
 * Supplies a TransferCompleteScreen with its presenter and its ResourcesProvider from two
 * providers. The presenter goes through the shared MVP injection helper, while the resources
 * provider is written straight into the screen's public field, which setupViews later reads to
 * build the description.
 */
package com.velvabex.humanid.transfer.presentation.view;

import com.velvabex.base.presentation.resources.ResourcesProvider;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.humanid.transfer.presentation.contract.ProfileListContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransferCompleteScreenMembersInjector implements MembersInjector<TransferCompleteScreen> {
    private Provider<ProfileListContract.ProfileListPresenter> presenterProvider;

    private Provider<ResourcesProvider> resourcesProvider;

    public TransferCompleteScreenMembersInjector(Provider<ProfileListContract.ProfileListPresenter> presenterProvider,
                                                 Provider<ResourcesProvider> resourcesProvider) {
        this.presenterProvider = presenterProvider;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public void injectMembers(TransferCompleteScreen instance) {
        // Both entry points perform the same two assignments.
        injectScreen(instance);
    }


    public void injectScreen(TransferCompleteScreen transferCompleteScreen) {
        // Both providers are queried again on every injection.
        MvpControllerMembersInjector.injectPresenter(transferCompleteScreen, presenterProvider.get());
        setResourcesProvider(transferCompleteScreen, resourcesProvider.get());
    }


    /**
     * Static so callers can set the field without an injector instance.
     */
    public static void setResourcesProvider(TransferCompleteScreen instance,  ResourcesProvider resourcesProvider) {
        instance.resourcesProvider = resourcesProvider;
    }
}
