package com.velvabex.dashboard;

import static com.velvabex.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvabex.TestSupport;
import com.velvabex.base.App;
import com.velvabex.base.domain.db.ProfileDatabase;
import com.velvabex.base.presentation.controller.EnterEmailController;
import com.velvabex.bckeys.KeyListener;
import com.velvabex.bckeys.NimKeyManager;
import com.velvabex.bckeys.api.BcKeysApi;
import com.velvabex.blockchainkit.securitybox.KeyType;
import com.velvabex.dashboard.presentation.DashboardActivity;
import com.velvabex.dashboard.presentation.row.EmptyEventsRow;
import com.velvabex.dashboard.presentation.screen.DashboardScreen;
import com.velvabex.dashboard.presentation.screen.EventDetailScreen;
import com.velvabex.editprofile.EditProfileController;
import com.velvabex.faceid.camera.CameraView;
import com.velvabex.faceid.screen.FaceIdController;
import com.velvabex.humanid.alive.view.AliveScreenController;
import com.velvabex.humanid.invitefriends.presentation.invite2.PromoCodeController;
import com.velvabex.humanid.screens.SettingsController;
import com.velvabex.push.PushListenerService;
import com.velvabex.system.notification.presentation.view.NotificationsScreen;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The dashboard (timeline, event detail, drawer, inbox, "I'm alive", push, edit profile, Face ID). */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {
    private static int counter;

    @After
    public void tearDown() {
        App.Companion.setInitialized(false);
        ProfileDatabase.clearInstance();
    }

    // ------------------------------------------------------------------ helpers

    private static String unique() {
        return String.format(Locale.US, "%07d", (System.nanoTime() / 1000 + counter++) % 10_000_000);
    }

    /** A user on the stand-in server ({userId, token}) with a display name equal to the nickname. */
    private static String[] newUser(String nick, long balance) {
        return TestSupport.server().createUser("+49157" + unique(), nick, balance);
    }

    /** A call to the stand-in server's API as the given session; returns the envelope's body. */
    private static JsonObject api(String method, String path, String token, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8090/api/v2.0/" + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", "Bearer " + token);
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream os = c.getOutputStream()) {
                    os.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                JsonObject envelope = JsonParser.parseString(s.hasNext() ? s.next() : "{}").getAsJsonObject();
                assertEquals(0, envelope.get("status").getAsInt());
                return envelope.get("body").isJsonNull() ? new JsonObject() : envelope.getAsJsonObject("body");
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static JsonObject serverUser(String token) {
        return api("GET", "users/self", token, null).getAsJsonObject("user");
    }

    /** Gives the referrer one "you invited" event (type 14) per new user who enters its referral code; returns their nicknames, oldest first. */
    private static List<String> referEach(String[] referrer, int count) {
        String code = api("GET", "ref_code", referrer[1], null).get("code").getAsString();
        List<String> nicks = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (i == 1 || i == 2) {
                // the two oldest events each get a clock second of their own: pages are asked for by a second-precise time
                long second = System.currentTimeMillis() / 1000;
                TestSupport.waitUntil(() -> System.currentTimeMillis() / 1000 > second);
            }
            nicks.add("ref" + unique());
            api("POST", "ref_code", newUser(nicks.get(i), 0)[1], "{\"refCode\":\"" + code + "\"}");
        }
        return nicks;
    }

    /** Scrolls the timeline to its end (the rows below the window are not laid out) and tells whether the text is shown. */
    private static boolean showsAtEnd(DashboardActivity activity, java.util.function.Predicate<View> shown) {
        RecyclerView list = activity.findViewById(com.velvabex.base.R.id.screen_dashboard_recyclerview);
        list.scrollBy(0, 100_000);
        return shown.test(root(activity));
    }

    private static ActivityController<DashboardActivity> dashboard() {
        Intent intent = new Intent("com.velvabex.passport.dashboard").setPackage(TestSupport.app().getPackageName());
        return Robolectric.buildActivity(DashboardActivity.class, intent).setup();
    }

    private static Controller top(Router router) {
        return router.getBackstack().get(router.getBackstackSize() - 1).controller();
    }

    private static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        for (int i = 0; i < out.size(); i++) {
            if (out.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) out.get(i);
                for (int j = 0; j < g.getChildCount(); j++) {
                    out.add(g.getChildAt(j));
                }
            }
        }
        return out;
    }

    private static boolean showsText(View root, String text) {
        for (View v : all(root)) {
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The visible texts and view classes under root (for failure messages). */
    private static String seen(View root) {
        StringBuilder out = new StringBuilder();
        for (View v : all(root)) {
            if (v.getVisibility() == View.VISIBLE) {
                out.append(v.getClass().getSimpleName()).append(v instanceof TextView ? "=" + ((TextView) v).getText() : "").append(isShownText(v)).append('|');
            }
        }
        return out.toString();
    }

    private static String isShownText(View v) {
        return v.isShown() ? "" : "(hidden)";
    }

    private static boolean shows(View root, Class<?> type) {
        for (View v : all(root)) {
            if (type.isInstance(v) && v.isShown()) {
                return true;
            }
        }
        return false;
    }

    private static View root(DashboardActivity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The clickable image the screen's NimToolbar shows on its right (e.g. the accept tick). */
    private static View rightImage(View toolbar) {
        return toolbar.findViewById(com.velvabex.base.R.id.toolbar_menu);
    }

    // ------------------------------------------------------------------ the timeline

    /** The timeline shows the user, the balance and the events (first page of 15), and scrolling to the end loads the next page. */
    @Test
    public void timelineShowsUserBalanceAndEventsAndLoadsMoreAtTheEnd() {
        String nick = "dash" + unique();
        String[] user = newUser(nick, 77);
        List<String> referees = referEach(user, 16);
        signIn(user);
        DashboardActivity activity = dashboard().get();
        RecyclerView list = activity.findViewById(com.velvabex.base.R.id.screen_dashboard_recyclerview);
        // the user, status and balance rows may be inserted above the rows already shown: scroll to the top to see them
        boolean userShown = TestSupport.waitUntil(() -> {
            list.scrollToPosition(0);
            return showsText(root(activity), nick) && showsText(root(activity), "237");
        });
        assertTrue(seen(root(activity)), userShown);
        // the newest 15 events come first; the oldest one only after the list is scrolled to its end
        boolean pageShown = TestSupport.waitUntil(() -> showsAtEnd(activity, r -> showsText(r, referees.get(1))));
        assertTrue(seen(root(activity)), pageShown);
        assertTrue(TestSupport.waitUntil(() -> showsAtEnd(activity, r -> showsText(r, referees.get(0)))));
        list.scrollToPosition(4);
        String newest = "You got a referral reward for inviting " + referees.get(15);
        boolean newestShown = TestSupport.waitUntil(() -> showsText(root(activity), newest));
        assertTrue(seen(root(activity)), newestShown);
    }

    /** A user with no events sees the empty-timeline row. */
    @Test
    public void emptyTimelineShowsTheEmptyRow() {
        signIn(newUser("empty" + unique(), 5));
        DashboardActivity activity = dashboard().get();
        assertTrue(seen(root(activity)), TestSupport.waitUntil(() -> showsAtEnd(activity, r -> shows(r, EmptyEventsRow.class))));
    }

    // ------------------------------------------------------------------ event detail

    /** The push intent's eventId opens the event detail fetched from the server, with its title and its "send back"/"invite" action. */
    @Test
    public void eventIdOpensTheDetail() {
        String referrerNick = "refd" + unique();
        String[] referrer = newUser(referrerNick, 0);
        String[] user = newUser("evd" + unique(), 0);
        String code = api("GET", "ref_code", referrer[1], null).get("code").getAsString();
        api("POST", "ref_code", user[1], "{\"refCode\":\"" + code + "\"}");
        String eventId = api("GET", "events?limit=15", user[1], null).getAsJsonArray("events").get(0).getAsJsonObject()
                .get("id").getAsString();
        signIn(user);
        ActivityController<DashboardActivity> controller = dashboard();
        DashboardActivity activity = controller.get();
        controller.newIntent(new Intent("com.velvabex.passport.dashboard").putExtra("eventId", eventId));
        String invite = activity.getString(com.velvabex.dashboard.R.string.event_action_invite);
        assertTrue(TestSupport.waitUntil(() -> top(activity.getRouter()) instanceof EventDetailScreen
                && showsText(root(activity), invite)
                && showsText(root(activity), "You joined with the invitation of " + referrerNick)));
    }

    /** An event id the server does not know closes the detail and leaves the timeline. */
    @Test
    public void unknownEventIdClosesTheDetail() {
        signIn(newUser("nodetail" + unique(), 0));
        ActivityController<DashboardActivity> controller = dashboard();
        DashboardActivity activity = controller.get();
        controller.newIntent(new Intent("com.velvabex.passport.dashboard").putExtra("eventId", "no-such-event"));
        assertTrue(TestSupport.waitUntil(() -> activity.getRouter().getBackstackSize() == 1
                && top(activity.getRouter()) instanceof DashboardScreen));
    }

    // ------------------------------------------------------------------ drawer and inbox

    /** The drawer shows the version and the unread count; the inbox lists the messages and the count drops to 0. */
    @Test
    public void drawerCountsUnreadAndInboxShowsTheMessages() {
        String[] user = newUser("inbox" + unique(), 0);
        TestSupport.server().addSystemMessage(user[0], "First note"); // unread: the welcome message and these two
        TestSupport.server().addSystemMessage(user[0], "Second note");
        signIn(user);
        DashboardActivity activity = dashboard().get();
        TextView counter = activity.findViewById(com.velvabex.base.R.id.nav_dash_inbox_counter);
        assertTrue(counter.getVisibility() + " " + counter.getText(), TestSupport.waitUntil(() -> counter.getVisibility() == View.VISIBLE && counter.getText().toString().equals("3")));
        assertTrue(((TextView) activity.findViewById(com.velvabex.base.R.id.nav_dash_version)).getText().toString().contains("1.3.2"));

        activity.findViewById(com.velvabex.base.R.id.nav_dash_inbox).performClick();
        assertTrue(TestSupport.waitUntil(() -> top(activity.getRouter()) instanceof NotificationsScreen
                && showsText(root(activity), "First note") && showsText(root(activity), "Second note")));
        activity.onBackPressed();
        assertTrue(TestSupport.waitUntil(() -> counter.getVisibility() != View.VISIBLE || counter.getText().toString().equals("0")));
    }

    /** Settings and invite friends open their screens; FAQ and scan QR send their intents. */
    @Test
    public void drawerItemsOpenTheirScreens() {
        signIn(newUser("drawer" + unique(), 0));
        DashboardActivity activity = dashboard().get();
        TestSupport.waitUntil(() -> top(activity.getRouter()) instanceof DashboardScreen);
        activity.findViewById(com.velvabex.base.R.id.nav_dash_setting).performClick();
        assertTrue(TestSupport.waitUntil(() -> top(activity.getRouter()) instanceof SettingsController));
        activity.getRouter().popCurrentController();
        activity.findViewById(com.velvabex.base.R.id.nav_dash_invite_friends).performClick();
        assertTrue(TestSupport.waitUntil(() -> top(activity.getRouter()) instanceof PromoCodeController));

        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(com.velvabex.base.R.id.nav_dash_faq).performClick();
        assertEquals(activity.getString(com.velvabex.base.R.string.link_faq), shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(com.velvabex.base.R.id.nav_dash_scan_qr).performClick();
        assertEquals("com.velvabex.passport.scanqr", shadowOf(activity).getNextStartedActivity().getAction());
    }

    // ------------------------------------------------------------------ I'm alive

    /** "I'm alive" signs a tax-reset transaction with the user's key and the server moves the tax date on; without a key the screen stays for another try. */
    @Test
    public void aliveButtonResetsTheTax() {
        String[] user = newUser("alive" + unique(), 50);
        signIn(user);
        long taxBefore = api("GET", "tax", user[1], null).get("taxTime").getAsLong();
        DashboardActivity activity = dashboard().get();
        activity.getRouter().pushController(RouterTransaction.with(new AliveScreenController()));
        TestSupport.waitUntil(() -> activity.findViewById(com.velvabex.humanid.alive.R.id.screen_imalive_btn) != null);
        View button = activity.findViewById(com.velvabex.humanid.alive.R.id.screen_imalive_btn);
        // without a key the reset fails: the screen stays open and its button can be pressed again
        button.performClick();
        TestSupport.waitUntil(() -> !(top(activity.getRouter()) instanceof AliveScreenController) || button.isEnabled());
        assertTrue(top(activity.getRouter()) instanceof AliveScreenController);
        assertTrue(button.isEnabled());

        BcKeysApi keysApi = TestSupport.app().getAppComponent().getRetrofit().create(BcKeysApi.class);
        int[] done = new int[1];
        NimKeyManager keys = new NimKeyManager(TestSupport.app().getAppComponent().getManager(), keysApi, code -> { });
        keys.setListener(new KeyListener() {
            @Override
            public void onComplete() {
                done[0] = 1;
            }

            @Override
            public void onError(Exception e) {
                done[0] = -1;
            }
        });
        keys.requestKeys(user[0], false, KeyType.NIM);
        assertTrue(TestSupport.waitUntil(() -> done[0] != 0));
        assertEquals(1, done[0]);

        button.performClick();
        assertTrue(TestSupport.waitUntil(() -> api("GET", "tax", user[1], null).get("taxTime").getAsLong() > taxBefore));
    }

    // ------------------------------------------------------------------ push

    /** A new push token reaches the server when the dashboard starts; a push message shows one notification that opens its event. */
    @Test
    public void pushRegistersTheTokenAndShowsANotificationForTheEvent() {
        String[] user = newUser("push" + unique(), 0);
        signIn(user);
        PushListenerService service = Robolectric.buildService(PushListenerService.class).create().get();
        String token = "tok-" + unique();
        service.onNewToken(token);
        dashboard();
        assertTrue(TestSupport.waitUntil(() -> token.equals(TestSupport.server().pushToken(user[0]))));

        Bundle data = new Bundle();
        data.putString("title", "Nims");
        data.putString("text", "bobby sent you 5 nims");
        data.putString("eventId", "event-42");
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) TestSupport.app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("bobby sent you 5 nims", shadowOf(shown.get(0)).getContentText().toString());
        Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals("com.velvabex.passport.dashboard", opens.getAction());
        assertEquals("event-42", opens.getStringExtra("eventId"));
    }

    // ------------------------------------------------------------------ edit profile and e-mail

    /** The edit-profile screen saves the display name and city on the server, and its e-mail screen saves the address. */
    @Test
    public void editProfileSavesNameCityAndEmail() {
        String nick = "edit" + unique();
        String[] user = newUser(nick, 0);
        signIn(user);
        DashboardActivity activity = dashboard().get();
        // the profile opens on the user that the dashboard has loaded from the server
        TestSupport.waitUntil(() -> activity.findViewById(com.velvabex.base.R.id.toolbar_profile) != null && showsText(root(activity), nick));
        activity.findViewById(com.velvabex.base.R.id.toolbar_profile).performClick();
        assertTrue(TestSupport.waitUntil(() -> top(activity.getRouter()) instanceof EditProfileController
                && activity.findViewById(com.velvabex.base.R.id.screen_edit_profile_edit_city) != null));
        ((EditText) activity.findViewById(com.velvabex.base.R.id.screen_edit_profile_edit_display_name)).setText("Edith Example");
        ((EditText) activity.findViewById(com.velvabex.base.R.id.screen_edit_profile_edit_city)).setText("Lisbon");
        rightImage(activity.findViewById(com.velvabex.base.R.id.screen_edit_profile_toolbar)).performClick();
        assertTrue(TestSupport.waitUntil(() -> "Lisbon".equals(serverUser(user[1]).get("city").getAsString())));
        assertEquals("Edith Example", serverUser(user[1]).get("displayName").getAsString());

        if (!(top(activity.getRouter()) instanceof EditProfileController)) {
            activity.findViewById(com.velvabex.base.R.id.toolbar_profile).performClick();
            assertTrue(TestSupport.waitUntil(() -> top(activity.getRouter()) instanceof EditProfileController));
        }
        activity.findViewById(com.velvabex.base.R.id.screen_edit_profile_edit_email).performClick();
        assertTrue(TestSupport.waitUntil(() -> top(activity.getRouter()) instanceof EnterEmailController));
        String email = "edit" + unique() + "@example.com";
        ((EditText) activity.findViewById(com.velvabex.base.R.id.screen_enter_email_edit_email)).setText(email);
        rightImage(activity.findViewById(com.velvabex.base.R.id.screen_enter_email_toolbar)).performClick();
        assertTrue(TestSupport.waitUntil(() -> email.equals(serverUser(user[1]).get("email").getAsString())));
    }

    // ------------------------------------------------------------------ Face ID

    /** Face ID opens the camera, captures a frame, uploads it, and the server marks the face verified (user level 2). */
    @Test
    public void faceIdCapturesAndUploadsTheFace() {
        String[] user = newUser("face" + unique(), 0);
        signIn(user);
        shadowOf(TestSupport.app()).grantPermissions(Manifest.permission.CAMERA);
        DashboardActivity activity = dashboard().get();
        activity.getRouter().pushController(RouterTransaction.with(FaceIdController.newInstance()));
        TestSupport.waitUntil(() -> activity.findViewById(com.velvabex.faceid.R.id.screen_faceid_action) != null);
        activity.findViewById(com.velvabex.faceid.R.id.screen_faceid_action).performClick();
        ViewGroup container = activity.findViewById(com.velvabex.faceid.R.id.screen_faceid_camera_container);
        assertTrue(TestSupport.waitUntil(() -> container.getChildCount() > 0
                && ((CameraView) container.getChildAt(0)).getCameraSession() != null
                && ((CameraView) container.getChildAt(0)).getCameraSession().getCamera() != null));
        long opened = System.currentTimeMillis();
        TestSupport.waitUntil(() -> System.currentTimeMillis() - opened >= 1500);
        Camera camera = ((CameraView) container.getChildAt(0)).getCameraSession().getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        activity.findViewById(com.velvabex.faceid.R.id.screen_faceid_action).performClick();
        assertTrue(TestSupport.waitUntil(() -> serverUser(user[1]).get("faceVerified").getAsBoolean()));
        assertEquals(2, serverUser(user[1]).get("userLevel").getAsInt());
    }
}
