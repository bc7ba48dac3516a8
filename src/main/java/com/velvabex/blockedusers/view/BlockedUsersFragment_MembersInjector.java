/*
 * Dagger members injector for BlockedUsersFragment: given providers for the presenter and the
 * resources provider, it pulls one instance from each and writes them into a fragment.
 */
package com.velvabex.blockedusers.view;

import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.base.presentation.resources.ResourcesProvider;
import com.velvabex.blockedusers.contract.BlockedUsersContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlockedUsersFragment_MembersInjector implements MembersInjector<BlockedUsersFragment> {

    private Provider<BlockedUsersContract.Presenter> presenterProvider;
    private Provider<ResourcesProvider> resourcesProviderProvider;

    public BlockedUsersFragment_MembersInjector(Provider<BlockedUsersContract.Presenter> presenterProvider, Provider<ResourcesProvider> resourcesProviderProvider) {
        this.presenterProvider = presenterProvider;
        this.resourcesProviderProvider = resourcesProviderProvider;
    }

    @Override
    public void injectMembers(BlockedUsersFragment instance) {
        // The presenter goes through the shared MVP controller injector, and the resources
        // provider is assigned to the public field. Each call asks both providers anew.
        MvpControllerMembersInjector.injectPresenter(instance, presenterProvider.get());
        injectResourcesProvider(instance, resourcesProviderProvider.get());
    }

    /**
     * Needs no injector instance and writes only this one field.
     */
    public static void injectResourcesProvider(BlockedUsersFragment instance, ResourcesProvider resourceProvider) {
        instance.mResourcesProvider = resourceProvider;
    }
}
