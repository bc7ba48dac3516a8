/*
 * Dagger factory that takes a BackupKeyPresenter from its provider and passes it through
 * DocumentModule to return it as a PhotoContract.PhotoPresenter. Nothing is cached here, so each
 * get call asks the provider and the module afresh.
 */
package com.velvabex.humanid.auth.presentation.di.component;

import com.velvabex.humanid.auth.presentation.contract.PhotoContract;
import com.velvabex.humanid.auth.presentation.country.BackupKeyPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthViewFactory implements Factory<PhotoContract.PhotoPresenter> {
    private final DocumentModule module;

    private final Provider<BackupKeyPresenter> presenterProvider;

    public AuthViewFactory(DocumentModule module,
                               Provider<BackupKeyPresenter> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public PhotoContract.PhotoPresenter get() {
        // If the module returns null, this throws NullPointerException with this message, because
        // the binding is not marked nullable.
        return Preconditions.checkNotNull(
                module.providePresenter(presenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PhotoContract.PhotoPresenter> create(
            DocumentModule module, Provider<BackupKeyPresenter> presenterProvider) {
        return new AuthViewFactory(module, presenterProvider);
    }
}
