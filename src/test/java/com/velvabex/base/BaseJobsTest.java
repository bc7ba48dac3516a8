package com.velvabex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import com.velvabex.TestSupport;
import com.velvabex.base.domain.db.ProfileDatabase;
import com.velvabex.base.domain.entity.ProfileEntity;
import com.velvabex.base.domain.entity.RecentEntity;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.broadcastreceivers.LocalPushReceiver;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.base.presentation.view.DownloadNmsActivity;
import com.velvabex.maintenance.ServiceMaintenanceActivity;
import java.util.Date;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class BaseJobsTest {
    private App app;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        App.Companion.setInitialized(false);
        ProfileDatabase.clearInstance();
    }

    @Test
    public void backingOutOfMaintenanceMarksTheAppForExit() {
        ServiceMaintenanceActivity activity = Robolectric.buildActivity(ServiceMaintenanceActivity.class).setup().get();
        assertFalse(App.Companion.isInitialized());
        activity.onBackPressed();
        assertTrue(App.Companion.isInitialized());
    }

    @Test
    public void downloadScreenOpensTheStorePage() {
        DownloadNmsActivity activity = Robolectric.buildActivity(DownloadNmsActivity.class).setup().get();
        activity.findViewById(R.id.activity_download_nms_action).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.velvabex.services", started.getDataString());
        assertTrue(activity.isFinishing());
    }

    /** The server's tax date sets an alarm; the host delivers it to LocalPushReceiver, which shows the reminder (other types show nothing). */
    @Test
    public void taxDateSetsAnAlarmWhoseReminderShowsANotification() {
        String[] user = TestSupport.server().createUser("+16465550741", "taxed", 10);
        TestSupport.signIn(user);
        app.getAppComponent().getSessionRepository(); // the tax timer asks the server for the tax date
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertTrue(TestSupport.waitUntil(() -> alarms.peekNextScheduledAlarm() != null));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        app.sendBroadcast(new Intent(app, LocalPushReceiver.class).putExtra("LocalPush.Type", 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(app.getString(R.string.push_tax_title), shadowOf(shown.get(0)).getContentTitle().toString());
    }

    @Test
    public void recentProfilesComeNewestFirst() {
        ProfileDatabase db = ProfileDatabase.Companion.getDatabase(app);
        db.getProfileDao().insert(new ProfileEntity("u1", "ann", "Ann", 2, null, 1, 10));
        db.getProfileDao().insert(new ProfileEntity("u2", "bob", "Bob", 1, null, 1, 20));
        db.getRecentDao().insert(new RecentEntity("u1", new Date(1000)));
        db.getRecentDao().insert(new RecentEntity("u2", new Date(2000)));
        List<ProfileEntity> recent = db.getRecentDao().getRecentProfiles(5, 0);
        assertEquals("u2", recent.get(0).getUserId());
        assertEquals("u1", recent.get(1).getUserId());
        assertEquals(1, db.getRecentDao().getRecentProfiles(1, 1).size());
        db.getRecentDao().insert(new RecentEntity("u1", new Date(3000)));
        assertEquals("u1", db.getRecentDao().getRecentProfiles(5, 0).get(0).getUserId());
    }

    @Test
    public void logoutWipesTheSessionAndTheDatabases() throws InterruptedException {
        PreferenceUtils prefs = app.getAppComponent().getPreferenceUtils();
        UserRepository users = app.getAppComponent().getUserRepository();
        String deviceId = prefs.getDeviceId();
        prefs.setSessionId("session-1");
        users.setLoggedIn();
        ProfileDatabase db = ProfileDatabase.Companion.getDatabase(app);
        db.getProfileDao().insert(new ProfileEntity("u1", "ann", "Ann", 2, null, 1, 10));
        db.getRecentDao().insert(new RecentEntity("u1", new Date(1000)));

        users.logout();
        assertTrue(TestSupport.waitUntil(() -> ProfileDatabase.getInstance() == null));
        Thread.sleep(300);

        assertFalse(users.isLoggedIn());
        assertFalse("session-1".equals(prefs.getSessionId()));
        assertEquals(deviceId, prefs.getDeviceId());
        assertTrue(ProfileDatabase.Companion.getDatabase(app).getRecentDao().getRecentProfiles(5, 0).isEmpty());
    }
}
