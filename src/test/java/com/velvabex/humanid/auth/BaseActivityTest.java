package com.velvabex.humanid.auth;

import static com.velvabex.humanid.auth.SignInTest.send;
import static com.velvabex.humanid.auth.SignUpFlowTest.await;
import static com.velvabex.humanid.auth.SignUpFlowTest.get;
import static com.velvabex.humanid.auth.SignUpFlowTest.openPhoneScreen;
import static com.velvabex.humanid.auth.SignUpFlowTest.text;
import static com.velvabex.humanid.auth.SignUpFlowTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.TextView;
import com.velvabex.TestSupport;
import com.velvabex.base.App;
import com.velvabex.base.data.response.GdprState;
import com.velvabex.base.domain.db.ProfileDatabase;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.humanid.auth.presentation.AuthActivity;
import com.velvabex.humanid.auth.presentation.entercode.PromoController;
import com.velvabex.stubserver.StubServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** What BaseActivity does for every activity, tested through AuthActivity. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BaseActivityTest {

    @After
    public void tearDown() {
        TestSupport.server().setPromo(0, 0);
        TestSupport.server().setMaintenance(false);
        App.Companion.setInitialized(false);
        ProfileDatabase.clearInstance();
    }

    @Test
    public void newerPromoVersionAsksForAnUpdateAndAnExhaustedCounterForcesIt() {
        StubServer server = TestSupport.server();
        PreferenceUtils prefs = TestSupport.app().getAppComponent().getPreferenceUtils();
        server.setPromo(7, 0);
        start();
        await("promo info saved", () -> prefs.getPromoVersion() == 7);

        AuthActivity asked = start();
        Dialog update = ShadowDialog.getLatestDialog();
        assertNotNull(update);
        assertTrue(update.isShowing());
        assertEquals(asked.getString(R.string.splash_update_dialog_title),
                ((TextView) update.findViewById(R.id.dialog_confirmation_title)).getText().toString());
        update.findViewById(R.id.dialog_confirmation_cancel).performClick();
        assertEquals(7, prefs.getShownPromoVersion());
        assertFalse(asked.isFinishing());
        start();
        assertSame("no second ask for the same version", update, ShadowDialog.getLatestDialog());

        server.setPromo(7, 14);
        start();
        await("promo counter saved", () -> prefs.getPromoCounter() == 14);
        AuthActivity forced = start();
        Dialog forcedUpdate = ShadowDialog.getLatestDialog();
        assertNotSame(update, forcedUpdate);
        forcedUpdate.findViewById(R.id.dialog_confirmation_cancel).performClick();
        assertTrue("declining a forced update closes the app", forced.isFinishing());
    }

    @Test
    public void gdprStatesAreRefreshedOnStart() throws Exception {
        String[] fay = TestSupport.server().createUser("+16465550731", "at_fay2", 0);
        send("POST", "gdpr/user_state", fay[1], "{\"accepted\":true,\"analytics\":false,\"marketing\":true}");
        PreferenceUtils prefs = TestSupport.app().getAppComponent().getPreferenceUtils();
        prefs.setSessionId(fay[1]);
        assertEquals(0, prefs.getGdprStates().length);

        start();
        await("states saved", () -> prefs.getGdprStates().length == 3);
        for (GdprState state : prefs.getGdprStates()) {
            assertEquals(state.getType(), !state.getType().equals("analytics"), state.getAccepted());
        }
    }

    @Test
    public void deletedUserDialogRestoresTheAccountOrLogsOut() throws Exception {
        StubServer server = TestSupport.server();
        server.createUser("+16465550732", "at_gus2", 0);
        String token = deletedUserSession("6465550732");
        assertTrue(get("users/self", token).contains("\"status\":236"));
        PreferenceUtils prefs = TestSupport.app().getAppComponent().getPreferenceUtils();
        prefs.setSessionId(token);

        AuthActivity confirming = start();
        confirming.mErrorHandler.handleError(236);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirmation_ok).performClick();
        await("auth restarted", confirming::isFinishing);
        assertEquals("com.velvabex.passport.auth", shadowOf(confirming).getNextStartedActivity().getAction());
        assertTrue("account restored", get("users/self", token).contains("\"status\":0"));

        AuthActivity leaving = start();
        leaving.mErrorHandler.handleError(236);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirmation_cancel).performClick();
        await("logged out", () -> leaving.isFinishing() && prefs.getSessionId() == null);
        assertEquals("com.velvabex.passport.auth", shadowOf(leaving).getNextStartedActivity().getAction());
        assertTrue("session closed on the server", get("users/self", token).contains("\"status\":1"));
    }

    @Test
    public void maintenanceAndBlockedUserErrorsOpenTheirScreens() {
        StubServer server = TestSupport.server();
        AuthActivity a = openPhoneScreen();
        server.setMaintenance(true);
        ((EditText) a.findViewById(R.id.screen_send_phone_edit)).setText("6465550733");
        a.findViewById(R.id.screen_send_phone_next).performClick();
        await("maintenance opened", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent maintenance = shadowOf(a).getNextStartedActivity();
        assertEquals("com.velvabex.passport.maintenance", maintenance.getAction());
        assertEquals("com.velvabex.maintenance.ServiceMaintenanceActivity", resolve(maintenance));
        server.setMaintenance(false);

        AuthActivity b = start();
        b.mErrorHandler.handleError(3);
        Intent blocked = shadowOf(b).getNextStartedActivity();
        assertEquals("com.velvabex.passport.blockeduser", blocked.getAction());
        assertEquals("com.velvabex.blockedusers.BlockedUserActivity", resolve(blocked));
        assertTrue(b.isFinishing());
    }

    private static AuthActivity start() {
        AuthActivity a = Robolectric.buildActivity(AuthActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return a;
    }

    private static String resolve(Intent intent) {
        ResolveInfo info = TestSupport.app().getPackageManager().resolveActivity(intent, 0);
        return info == null ? null : info.activityInfo.name;
    }

    /** A session of a user who deleted the account and then verified the phone again. */
    private static String deletedUserSession(String usNumber) throws Exception {
        String phone = "+1" + usNumber;
        String first = send("POST", "auth/sendsms", null, "{\"phone\":\"" + phone + "\"}");
        String session = codeSession(first, phone);
        send("DELETE", "users/self", session, null);
        return codeSession(send("POST", "auth/sendsms", null, "{\"phone\":\"" + phone + "\"}"), phone);
    }

    private static String codeSession(String smsAnswer, String phone) throws Exception {
        String requestId = smsAnswer.replaceAll(".*\"requestId\":\"([^\"]+)\".*", "$1");
        String code = TestSupport.server().lastSmsCode(phone);
        return send("POST", "auth/code", null, "{\"requestId\":\"" + requestId + "\",\"code\":\"" + code + "\"}")
                .replaceAll(".*\"sessionId\":\"([^\"]+)\".*", "$1");
    }
}
