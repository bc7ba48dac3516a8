/*
 * Supplies the contract-typed presenter rather than a view: each get() takes a GdprPresenter from
 * its provider and returns it through the module. It throws if the module returns null.
 */
package com.velvabex.gdpr.di2;

import com.velvabex.gdpr.contract2.GdprContract;
import com.velvabex.gdpr.presenter.GdprPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GdprViewFactory implements Factory<GdprContract.Presenter> {
    private final GdprModule module;
    private final Provider<GdprPresenter> presenterProvider;

    public GdprViewFactory(GdprModule module, Provider<GdprPresenter> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override // javax.inject.Provider
    public GdprContract.Presenter get() {
        return provideView();
    }

    /**
     * Whether repeated calls share one presenter depends on the provider passed in. The component
     * passes a DoubleCheck-wrapped one, so they do.
     */
    public GdprContract.Presenter provideView() {
        return Preconditions.checkNotNull(module.providePresenter(this.presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GdprContract.Presenter> create(GdprModule module, Provider<GdprPresenter> presenterProvider) {
        return new GdprViewFactory(module, presenterProvider);
    }
}
