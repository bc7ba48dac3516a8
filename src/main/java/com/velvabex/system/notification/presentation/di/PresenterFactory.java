/*
 * Adapts NotificationModule.provideNotificationPresenter into a Factory so the component can
 * request the contract presenter on demand. Every get pulls a presenter from the supplied provider
 * and passes it through the module.
 */
package com.velvabex.system.notification.presentation.di;

import com.velvabex.system.notification.presentation.contract.NotificationContract;
import com.velvabex.system.notification.presentation.presenter.NotificationPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<NotificationContract.Presenter> {
    private final NotificationModule module;
    private final Provider<NotificationPresenter> presenterProvider;

    public PresenterFactory(
            NotificationModule module, Provider<NotificationPresenter> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public NotificationContract.Presenter get() {
        // This makes no new presenter by itself. Whether repeated calls share one instance depends
        // on the presenterProvider passed in, which the component caches.
        return Preconditions.checkNotNull(
                module.provideNotificationPresenter(presenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * A static creation point that matches how the component builds its other factories.
     */
    public static Factory<NotificationContract.Presenter> create(
            NotificationModule module, Provider<NotificationPresenter> presenterProvider) {
        return new PresenterFactory(module, presenterProvider);
    }
}
