/*
 * Declares the notifications screen's dependency component: a builder takes the parent
 * ScreenComponent and the screen, and inject fills the screen's dependencies.
 */
package com.velvabex.system.notification.presentation.di;

import com.velvabex.base.presentation.injection.component.ComponentMarker;
import com.velvabex.base.presentation.injection.component.ScreenComponent;
import com.velvabex.system.notification.presentation.view.NotificationsScreen;

public interface NotificationComponent extends ComponentMarker {

    void inject(NotificationsScreen view);

    interface ComponentBuilder {

        ComponentBuilder baseComponent(ScreenComponent baseComponent);

        ComponentBuilder view(NotificationsScreen view);

        NotificationComponent build();

    }

}
