package com.velvabex.humanid.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvabex.TestSupport;
import com.velvabex.base.App;
import com.velvabex.base.R;
import com.velvabex.base.domain.db.ProfileDatabase;
import com.velvabex.base.domain.model.User;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.base.presentation.view.BaseActivity;
import com.velvabex.humanid.auth.presentation.AuthActivity;
import com.velvabex.gdpr.view.GdprFragment;
import com.velvabex.humanid.dialog.AlreadyRequestedDialog;
import com.zendesk.sdk.model.request.CreateRequest;
import com.zendesk.sdk.network.impl.StubRequestProvider;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, download my data, contact support, privacy (GDPR). */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private static int counter;
    private String token;
    private String userId;
    private String phone;
    private AuthActivity activity;

    @After
    public void tearDown() {
        App.Companion.setInitialized(false);
        ProfileDatabase.clearInstance();
    }

    /** A signed-up user with a saved session, on the settings screen (pushed on a BaseActivity's router). */
    private SettingsController signedInSettings(String email) {
        phone = "+49152" + String.format(Locale.US, "%07d", (System.nanoTime() / 1000 + counter++) % 10_000_000);
        String[] u = TestSupport.server().createUser(phone, "set" + Long.toString(System.nanoTime(), 36), 0);
        userId = u[0];
        token = u[1];
        PreferenceUtils prefs = TestSupport.app().getAppComponent().getPreferenceUtils();
        prefs.setSessionId(token);
        User user = new User(userId);
        if (email != null) {
            user.setEmail(email);
        }
        prefs.setUser(user);
        TestSupport.app().getAppComponent().getUserRepository().setLoggedIn();
        activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        SettingsController settings = new SettingsController();
        activity.getRouter().setRoot(RouterTransaction.with(settings));
        assertTrue(TestSupport.waitUntil(settings::isAttached));
        return settings;
    }

    /** Clicks a row of the settings screen and returns the controller it pushed. */
    private <T extends Controller> T open(SettingsController settings, int row, Class<T> type) {
        settings.getView().findViewById(row).performClick();
        Router router = activity.getRouter();
        assertTrue(TestSupport.waitUntil(() -> type.isInstance(top(router)) && top(router).isAttached()));
        return type.cast(top(router));
    }

    private static Controller top(Router router) {
        return router.getBackstack().get(router.getBackstackSize() - 1).controller();
    }

    private static void clickSend(View screen, int toolbarId) {
        screen.findViewById(toolbarId).findViewById(R.id.toolbar_menu).performClick();
    }

    private static Dialog latestDialogWaited() {
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void positive(Dialog dialog) {
        dialog.findViewById(R.id.dialog_confirmation_ok).performClick();
    }

    private JsonObject call(String method, String path, String body, String session) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8090/api/v2.0/" + path).openConnection();
        c.setRequestMethod(method);
        if (session != null) {
            c.setRequestProperty("Authorization", "Bearer " + session);
            c.setRequestProperty("X-Session-Id", session);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            return JsonParser.parseString(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Version label; clearing the other sessions (count, confirm, DELETE sessions/other). */
    @Test
    public void settingsShowsVersionAndClearsOtherSessions() throws Exception {
        SettingsController settings = signedInSettings(null);
        // a second session of the same user, as another phone would have
        String requestId = call("POST", "auth/sendsms", "{\"phone\":\"" + phone + "\"}", null)
                .getAsJsonObject("body").get("requestId").getAsString();
        call("POST", "auth/code", "{\"requestId\":\"" + requestId + "\",\"code\":\""
                + TestSupport.server().lastSmsCode(phone) + "\"}", null);
        assertEquals(1, call("GET", "sessions/count", null, token).getAsJsonObject("body").get("sessions").getAsInt());

        View screen = settings.getView();
        assertEquals(activity.getString(R.string.screen_setting_version, "1.3.2", "13"),
                ((TextView) screen.findViewById(R.id.screen_setting_version)).getText().toString());

        screen.findViewById(R.id.screen_setting_clear_token).performClick();
        Dialog confirm = latestDialogWaited();
        assertEquals(activity.getString(R.string.confirmation_dialog_title_deactivate_sessions),
                ((TextView) confirm.findViewById(R.id.dialog_confirmation_title)).getText().toString());
        positive(confirm);
        assertTrue(TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(activity.getString(R.string.info_dialog_title_you_dont_have_active_sessions),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirmation_title)).getText().toString());
        assertEquals(0, call("GET", "sessions/count", null, token).getAsJsonObject("body").get("sessions").getAsInt());
    }

    /** Signing out (dialog, POST signout) and deleting the account (dialog, DELETE users/self) end the session and open the sign-in. */
    @Test
    public void signOutAndDeleteAccountEndTheSession() throws Exception {
        for (String row : new String[]{"logout", "delete"}) {
            SettingsController settings = signedInSettings(null);
            AuthActivity host = activity;
            settings.getView().findViewById(row.equals("logout") ? R.id.screen_setting_logout : R.id.screen_setting_delete).performClick();
            positive(latestDialogWaited());
            assertTrue(row, TestSupport.waitUntil(() -> host.isFinishing()
                    && !TestSupport.app().getAppComponent().getUserRepository().isLoggedIn()));
            Intent started = shadowOf(host).getNextStartedActivity();
            while (started != null && !"com.velvabex.passport.auth".equals(started.getAction())) {
                started = shadowOf(host).getNextStartedActivity();
            }
            assertNotNull(row, started);
            assertEquals(row, 1, call("GET", "sessions/count", null, token).get("status").getAsInt()); // session gone
        }
    }

    /** The link is requested for the typed address; a second request answers 425 (already requested dialog). */
    @Test
    public void downloadDataRequestsTheLinkOnce() {
        SettingsController settings = signedInSettings("me@example.com");
        DownloadDataController screen = open(settings, R.id.screen_setting_save_data, DownloadDataController.class);
        EditText email = screen.getView().findViewById(R.id.screen_download_data_edit_email);
        assertEquals("me@example.com", email.getText().toString());
        String address = "data." + userId.substring(0, 8) + "@example.com";
        email.setText(address);
        clickSend(screen.getView(), R.id.screen_download_data_toolbar);
        View sent = screen.getView().findViewById(R.id.screen_download_data_sent);
        assertTrue(TestSupport.waitUntil(() -> sent.getVisibility() == View.VISIBLE));
        assertEquals(address, TestSupport.server().dataLinkEmail(userId));

        clickSend(screen.getView(), R.id.screen_download_data_toolbar);
        assertTrue(TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlreadyRequestedDialog
                && ShadowDialog.getLatestDialog().isShowing()));
    }

    /** Rule of jobs 32 and 33: an invalid e-mail address is refused (no link requested, no support request made). */
    @Test
    public void invalidEmailIsRefused() {
        SettingsController settings = signedInSettings(null);
        DownloadDataController download = open(settings, R.id.screen_setting_save_data, DownloadDataController.class);
        TextInputLayout layout = download.getView().findViewById(R.id.screen_download_data_layout_email);
        EditText email = download.getView().findViewById(R.id.screen_download_data_edit_email);
        String invalid = activity.getString(R.string.error_email_invalid);
        for (String text : new String[]{"", "not-an-email"}) {
            email.setText(text);
            clickSend(download.getView(), R.id.screen_download_data_toolbar);
            assertTrue(text, TestSupport.waitUntil(() -> layout.getError() != null && invalid.equals(layout.getError().toString())));
        }
        assertNull(TestSupport.server().dataLinkEmail(userId));

        download.getRouter().popController(download);
        assertTrue(TestSupport.waitUntil(settings::isAttached));
        ContactSupportController support = open(settings, R.id.screen_setting_contact_support, ContactSupportController.class);
        StubRequestProvider requests = (StubRequestProvider) ZendeskConfig.INSTANCE.provider().requestProvider();
        int before = requests.getCreatedRequests().size();
        ((EditText) support.getView().findViewById(R.id.screen_contact_support_edit_email)).setText("not-an-email");
        ((EditText) support.getView().findViewById(R.id.screen_contact_support_edit_description)).setText("My balance is wrong");
        clickSend(support.getView(), R.id.screen_contact_support_toolbar);
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the support SDK answers at once
        assertEquals(before, requests.getCreatedRequests().size());
        assertTrue(support.isAttached());
    }

    /** The user's e-mail is filled in; the request goes out with the description; a toast and the screen closes. */
    @Test
    public void contactSupportSendsTheRequest() {
        SettingsController settings = signedInSettings("help@example.com");
        ContactSupportController support = open(settings, R.id.screen_setting_contact_support, ContactSupportController.class);
        View screen = support.getView();
        assertEquals("help@example.com", ((EditText) screen.findViewById(R.id.screen_contact_support_edit_email)).getText().toString());
        String description = "Nims did not arrive " + userId;
        ((EditText) screen.findViewById(R.id.screen_contact_support_edit_description)).setText(description);
        clickSend(screen, R.id.screen_contact_support_toolbar);
        assertTrue(TestSupport.waitUntil(() -> !support.isAttached() && settings.isAttached()));
        List<CreateRequest> created = ((StubRequestProvider) ZendeskConfig.INSTANCE.provider().requestProvider()).getCreatedRequests();
        CreateRequest last = created.get(created.size() - 1);
        assertEquals(description, last.getDescription());
        assertEquals("help@example.com", last.getEmail());
        assertEquals(activity.getString(R.string.screen_contact_support_sent), ShadowToast.getTextOfLatestToast());
    }

    /** The privacy page loads with the token header; the page's answer is posted and the screen closes. */
    @Test
    public void privacyPageLoadsWithTokenAndPostsTheChoice() throws Exception {
        SettingsController settings = signedInSettings(null);
        GdprFragment gdpr = open(settings, R.id.screen_setting_edit_privacy, GdprFragment.class);
        WebView web = (WebView) gdpr.getView();
        assertTrue(TestSupport.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null));
        String versionName = TestSupport.app().getAppComponent().getPreferenceUtils().getVersionName();
        assertEquals(activity.getString(R.string.gdpr_link, versionName, Locale.getDefault().getLanguage()),
                shadowOf(web).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertEquals(3, headers.get("X-Velvabex-Token").split("\\.").length);

        Object bridge = shadowOf(web).getJavascriptInterface("Android");
        bridge.getClass().getMethod("postMessage", String.class, String.class)
                .invoke(bridge, "gdpr", "{\"analytics\":true,\"marketing\":false,\"accepted\":true}");
        assertTrue(TestSupport.waitUntil(() -> !gdpr.isAttached() && settings.isAttached()));
        assertTrue(TestSupport.server().gdprAccepted(userId));
    }
}
