package com.velvabex.location.service;

import android.content.Intent;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;
import com.velvabex.location.util.TrackingFlag;

import java.util.concurrent.TimeUnit;

import kotlin.e.b.g;
import kotlin.e.b.i;

/**
 * Simple GcmTaskService whose job is to wake up
 * and start {@link LocationService}.
 */
public final class JobSchedulerSupportLocationService extends GcmTaskService {

    public static final Companion Companion = new Companion(null);
    private static final int rescheduleIntervalSeconds = ((int) TimeUnit.MINUTES.toSeconds(30));

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(g gVar) {
            this();
        }
    }

    @Override
    public int onRunTask(TaskParams taskParams) {
        i.b(taskParams, "taskParams");
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") != 0) {
            return 0;
        }
        if (!TrackingFlag.instance.isTracking()) {
            startService(new Intent(this, LocationService.class));
        }
        return 0;
    }
}
