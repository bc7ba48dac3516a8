package com.velvabex.base.session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.PreferenceUtils;

import kotlin.Pair;

/**
 * Reports app sessions to analytics: a session starts when the first activity starts and ends when the last one stops
 */
public final class SessionTracker implements Application.ActivityLifecycleCallbacks {
    private final AnalyticsTracker analytics;
    private final PreferenceUtils preferenceUtils;
    private int startedActivities;
    private long sessionStart;

    public SessionTracker(AnalyticsTracker analytics, PreferenceUtils preferenceUtils) {
        this.analytics = analytics;
        this.preferenceUtils = preferenceUtils;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) {
            sessionStart = SystemClock.elapsedRealtime();
            analytics.sendEvent("session_start", new Pair<String, Object>("deviceId", preferenceUtils.getDeviceId()));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            long seconds = (SystemClock.elapsedRealtime() - sessionStart) / 1000L;
            analytics.sendEvent("session_end", new Pair<String, Object>("duration", seconds));
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
