/*
 * A Dagger factory that builds NotificationPresenter instances from a provider of
 * SystemNotificationManager.
 */
package com.velvabex.system.notification.presentation.presenter;

import com.velvabex.system.notification.domain.SystemNotificationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationPresenterFactory implements Factory<NotificationPresenter> {
    private final Provider<SystemNotificationManager> repositoryProvider;

    public NotificationPresenterFactory(Provider<SystemNotificationManager> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public NotificationPresenter get() {
        // Each get builds a new presenter. The component wraps this factory in DoubleCheck, which
        // limits it to one presenter per component.
        return new NotificationPresenter(repositoryProvider.get());
    }

    public static Factory<NotificationPresenter> create(
            Provider<SystemNotificationManager> repositoryProvider) {
        return new NotificationPresenterFactory(repositoryProvider);
    }
}
