package com.velvabex.location.service;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;
import com.velvabex.location.util.TrackingFlag;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Simple GcmTaskService whose job is to wake up
 * and start {@link LocationService}.
 */
public final class JobSchedulerSupportLocationService extends GcmTaskService {

    public static final Companion Companion = new Companion(null);
    /**
     * 30 minutes, so 1,800 seconds.
     */
    private static final int rescheduleIntervalSeconds = ((int) TimeUnit.MINUTES.toSeconds(30));

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker gVar) {
            this();
        }
    }

    @Override
    public int onRunTask(TaskParams taskParams) {
        Intrinsics.checkParameterIsNotNull(taskParams, "taskParams");
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            // Every path returns 0, the success result, so a missing permission does not lead to a
            // retry.
            return 0;
        }
        // LocationService is started only when tracking is not already running.
        if (!TrackingFlag.instance.isTracking()) {
            startService(new Intent(this, LocationService.class));
        }
        return 0;
    }
}
