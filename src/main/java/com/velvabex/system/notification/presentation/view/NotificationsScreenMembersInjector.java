package com.velvabex.system.notification.presentation.view;

import com.velvabex.base.presentation.resources.ResourcesProvider;

public final class NotificationsScreenMembersInjector {

    private NotificationsScreenMembersInjector() {
    }

    public static void injectNotifier(NotificationsScreen instance, ResourcesProvider notifier) {
        instance.notifier = notifier;
    }
}
