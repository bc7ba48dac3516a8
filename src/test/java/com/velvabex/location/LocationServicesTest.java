package com.velvabex.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import com.velvabex.TestSupport;
import com.velvabex.location.db.LocationDatabase;
import com.velvabex.location.entity.TrackLocation;
import com.velvabex.location.service.JobSchedulerLocationService;
import com.velvabex.location.service.JobSchedulerSupportLocationService;
import com.velvabex.location.service.LocationService;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/** Location fixes stored in location-db, the bound service's last location, the two schedulers' services. */
@RunWith(RobolectricTestRunner.class)
public class LocationServicesTest {
    private LocationManager locationManager;

    @Before
    public void setUp() {
        locationManager = (LocationManager) TestSupport.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        LocationDatabase.Companion.destroyInstance();
    }

    private static Location fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void serviceStoresFixesAndTheBinderGivesTheLatest() {
        shadowOf(TestSupport.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ServiceController<LocationService> controller = Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        shadowOf(locationManager).simulateLocation(fix(52.52, 13.40));
        shadowOf(Looper.getMainLooper()).idle();

        Intent bind = new Intent(TestSupport.app(), LocationService.class).putExtra("TOKEN", "t-1").putExtra("DEVICE_ID", "d-1");
        LocationServiceApi.LocationBinder binder = (LocationServiceApi.LocationBinder) controller.get().onBind(bind);
        TrackLocation first = binder.getLastLocation();
        assertEquals(52.52, first.getLatitude(), 1e-9);
        assertEquals(13.40, first.getLongitude(), 1e-9);

        shadowOf(locationManager).simulateLocation(fix(48.14, 11.58));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(48.14, binder.getLastLocation().getLatitude(), 1e-9);
        assertTrue(TestSupport.app().getDatabasePath("location-db").exists());
        controller.get().onStartCommand(null, 0, 2);   // the system restarts the sticky service with no intent
        controller.destroy();
    }

    private static JobInfo locationJob(JobScheduler scheduler) {
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (job.getService().getClassName().equals(JobSchedulerLocationService.class.getName())) return job;
        }
        return null;
    }

    @Test
    public void appStartWithThePermissionSchedulesTheJobWhichStoresAFixAndFinishes() {
        JobScheduler scheduler = (JobScheduler) TestSupport.app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNull(locationJob(scheduler)); // the app started without the permission
        shadowOf(TestSupport.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TestSupport.app().onCreate();
        JobInfo job = locationJob(scheduler);
        assertEquals(TimeUnit.MINUTES.toMillis(30), job.getIntervalMillis());

        JobSchedulerLocationService service = Robolectric.buildService(JobSchedulerLocationService.class).create().get();
        JobParameters params = ReflectionHelpers.callConstructor(JobParameters.class);
        ReflectionHelpers.setField(params, "jobId", job.getId());
        assertTrue(service.onStartJob(params));
        shadowOf(locationManager).simulateLocation(fix(47.37, 8.54));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(47.37, LocationDatabase.Companion.getInstance(TestSupport.app()).trackLocationDao().getLatest().getLatitude(), 1e-9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29)); // waits 30 s for the fix
        assertFalse(shadowOf(service).getIsJobFinished());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shadowOf(service).getIsJobFinished());
    }

    @Test
    public void supportServiceStartsTheLocationServiceOnlyWithThePermission() {
        Intent task = new Intent(JobSchedulerSupportLocationService.SERVICE_ACTION_EXECUTE_TASK).putExtra("tag", "location");
        ShadowApplication app = shadowOf(TestSupport.app());
        Robolectric.buildService(JobSchedulerSupportLocationService.class, task).create().startCommand(0, 1);
        assertNull(app.getNextStartedService());

        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildService(JobSchedulerSupportLocationService.class, task).create().startCommand(0, 2);
        Intent started = app.getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
    }
}
