/*
 * Extends ScreenComponent with the unread-count observer and event repository, which dependent
 * components such as the dashboard screen and event detail graphs read.
 */
package com.velvabex.dashboard.presentation.di;

import android.app.Activity;

import com.velvabex.base.presentation.injection.component.AppComponent;
import com.velvabex.base.presentation.injection.component.ScreenComponent;
import com.velvabex.events.domain.EventRepository;
import com.velvabex.system.notification.domain.UnreadCountObserver;

public interface DashboardComponent extends ScreenComponent {

    UnreadCountObserver getNotificationManager();

    EventRepository getEventsRepository();

    /**
     * Both the AppComponent and the Activity must be set before build.
     */
    public static interface Builder {
        Builder setModule(final AppComponent module);

        Builder setActivity(final Activity activity);

        DashboardComponent build();
    }

}
