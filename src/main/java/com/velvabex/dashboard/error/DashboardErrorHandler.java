package com.velvabex.dashboard.error;

import android.app.Activity;

import com.velvabex.base.data.utils.PassportNavigator;

/**
 * Error handler of the dashboard screens: a blocked user goes to the blocked-user screen, a service under
 * maintenance to the maintenance screen (the app-wide routing of {@link PassportNavigator}).
 */
public final class DashboardErrorHandler extends PassportNavigator {

    public DashboardErrorHandler(Activity activity) {
        super(activity);
    }
}
