package com.velvabex.dashboard.presentation.di;

import com.velvabex.base.presentation.injection.component.ComponentMarker;
import com.velvabex.dashboard.presentation.screen.DashboardScreen;

/**
 * Dependency graph of the timeline screen; its parent is the activity's {@link DashboardComponent}.
 */
public interface DashboardComponent2 extends ComponentMarker {

    void inject(DashboardScreen screen);

    interface Builder {
        Builder module(DashboardComponent component);

        Builder screen(DashboardScreen screen);

        DashboardComponent2 build();
    }
}
