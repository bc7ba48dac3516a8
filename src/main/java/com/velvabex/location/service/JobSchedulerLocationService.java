package com.velvabex.location.service;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import androidx.core.app.ActivityCompat;

import com.velvabex.location.provider.LocationProvider;
import com.velvabex.location.provider.LocationProviders;
import com.velvabex.location.util.TrackingFlag;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Job run through the JobScheduler API that requests the device's location
 * and finishes the job after a delay.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class JobSchedulerLocationService extends JobService implements LocationProvider.ProviderListener {

    public static final Companion Companion = new Companion(null);

    /**
     * 30 seconds, so 30,000 ms. An int holds this without overflow.
     */
    private static final int locationTimeoutMillis = (int) TimeUnit.SECONDS.toMillis(30);

    /**
     * This is the delay after which the job is finished whether or not a location came in. It
     * starts equal to locationTimeoutMillis, 30,000 ms.
     */
    private static int jobTimeoutMillis = locationTimeoutMillis;

    /**
     * 30 minutes, so 1,800,000 ms, passed to setPeriodic.
     */
    private static final int rescheduleIntervalMillis = (int) TimeUnit.MINUTES.toMillis(30);

    /**
     * Scheduling again with the same ID replaces the existing job rather than adding a second one.
     */
    private static final int JOB_ID = 1002;

    private Handler handler;
    private WeakReference<LocationProvider> locationProviderRef;
    /**
     * This keeps the provider created in onCreate strongly reachable, so the weak reference set
     * beside it is not cleared while the service lives.
     */
    private LocationProvider locationProviderStrong;
    private JobParameters jobParameters;

    public JobSchedulerLocationService() {
        handler = new Handler();
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker gVar) {
            this();
        }

        /**
         * Schedules the location job to run every {@code rescheduleIntervalMillis}.
         */
        public final void schedule(Context context) {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, JobSchedulerLocationService.class))
                    .setPeriodic(rescheduleIntervalMillis)
                    .build());
        }
    }

    public static final LocationProvider locationProviderOf(JobSchedulerLocationService service) {
        return service.getLocationProvider();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        locationProviderStrong = LocationProviders.Companion.create(this);
        locationProviderRef = new WeakReference<>(locationProviderStrong);
    }

    /**
     * Returns the weakly held provider. If it was cleared, a new one is created and held only
     * weakly. Throws if called before onCreate.
     */
    private final LocationProvider getLocationProvider() {
        WeakReference<LocationProvider> weakReference = locationProviderRef;
        if (weakReference == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationProvider");
        }
        LocationProvider locationProvider = (LocationProvider) weakReference.get();
        if (locationProvider != null) {
            return locationProvider;
        }
        LocationProvider provider = LocationProviders.Companion.create(this);
        WeakReference<LocationProvider> weakReference2 = locationProviderRef;
        if (weakReference2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationProvider");
        }
        locationProviderRef = new WeakReference<>(provider);
        return provider;
    }

    @Override
    public void onDestroy() {
        getLocationProvider().setProviderListener(null);
        getLocationProvider().stop();
        // Drops the pending timeout so jobFinished is not called after the service is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onStartJob(final JobParameters job) {
        Intrinsics.checkParameterIsNotNull(job, "job");
        // When tracking is already active, or fine location is not granted, the job ends at once
        // and asks to be rescheduled.
        if (TrackingFlag.instance.isTracking()) {
            jobFinished(job, true);
            return true;
        } else if (ActivityCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            jobFinished(job, true);
            return true;
        } else {
            jobParameters = job;
            LocationProvider locationProvider = getLocationProvider();
            locationProvider.setProviderListener(this);
            locationProvider.requestLocation();
            // This timeout always stops the provider and calls jobFinished with reschedule true,
            // even if a location arrived earlier.
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    LocationProvider p1 = locationProviderOf(JobSchedulerLocationService.this);
                    p1.setProviderListener(null);
                    p1.stop();
                    jobFinished(job, true);
                }
            }, (long) jobTimeoutMillis);
            return true;
        }
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        Intrinsics.checkParameterIsNotNull(jobParameters, "jobParameters");
        // Returning true asks the system to reschedule a job stopped before it finished.
        return true;
    }
}
