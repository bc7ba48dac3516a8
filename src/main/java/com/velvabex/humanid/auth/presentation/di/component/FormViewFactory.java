/*
 * Dagger factory that gets an AuthStatusPresenter from its provider and passes it through
 * FormModule to return it as a ReferralContract.ReferralPresenter. Nothing is cached here, so each
 * get repeats both steps.
 */
package com.velvabex.humanid.auth.presentation.di.component;

import com.velvabex.humanid.auth.presentation.contract.ReferralContract;
import com.velvabex.humanid.auth.presentation.country.AuthStatusPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FormViewFactory implements Factory<ReferralContract.ReferralPresenter> {
    private final FormModule module;

    private final Provider<AuthStatusPresenter> presenterProvider;

    public FormViewFactory(FormModule module,
                                Provider<AuthStatusPresenter> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public ReferralContract.ReferralPresenter get() {
        // A null from the module throws NullPointerException with this message, because the
        // binding is not marked nullable.
        return Preconditions.checkNotNull(
                module.provideView(presenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ReferralContract.ReferralPresenter> create(
            FormModule module, Provider<AuthStatusPresenter> presenterProvider) {
        return new FormViewFactory(module, presenterProvider);
    }
}
