package com.velvabex.dashboard.presentation.di;

import com.velvabex.base.presentation.injection.component.ComponentMarker;
import com.velvabex.dashboard.presentation.screen.EventDetailScreen;

/**
 * Dependency graph of the event detail sheet; its parent is the activity's {@link DashboardComponent}.
 */
public interface EventComponent extends ComponentMarker {

    void inject(EventDetailScreen screen);

    interface Builder {
        Builder component(DashboardComponent component);

        EventComponent build();
    }
}
