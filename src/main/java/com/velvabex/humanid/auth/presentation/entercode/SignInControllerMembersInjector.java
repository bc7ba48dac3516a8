/*
 * Dagger members injector for SignInController. It is built with two providers. On each injection
 * it pulls a presenter, which the base MvpControllerMembersInjector assigns, and a
 * ResourcesProvider, which it writes straight to the controller's public field.
 */
package com.velvabex.humanid.auth.presentation.entercode;

import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.base.presentation.resources.ResourcesProvider;
import com.velvabex.humanid.auth.presentation.contract.PhotoContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInControllerMembersInjector implements MembersInjector<SignInController> {
    private Provider<PhotoContract.PhotoPresenter> presenterProvider;
    private Provider<ResourcesProvider> resourcesProviderProvider;

    /**
     * Keeps the providers, not their values, so each injection asks them again.
     */
    public SignInControllerMembersInjector(Provider<PhotoContract.PhotoPresenter> presenterProvider, Provider<ResourcesProvider> resourcesProviderProvider) {
        this.presenterProvider = presenterProvider;
        this.resourcesProviderProvider = resourcesProviderProvider;
    }

    @Override
    public void injectMembers(SignInController signInController) {
        injectFields(signInController);
    }

    /**
     * The presenter is set before resourcesProvider. Each get() is called once per controller
     * injected.
     */
    public void injectFields(SignInController signInController) {
        MvpControllerMembersInjector.injectPresenter(signInController, this.presenterProvider.get());
        injectResourcesProvider(signInController, this.resourcesProviderProvider.get());
    }

    /**
     * A plain field write, kept static so other generated code can reuse it.
     */
    public static void injectResourcesProvider(SignInController signInController, ResourcesProvider resourcesProvider) {
        signInController.resourcesProvider = resourcesProvider;
    }
}
