package com.velvabex.humanid.auth;

import static com.velvabex.humanid.auth.SignUpFlowTest.await;
import static com.velvabex.humanid.auth.SignUpFlowTest.get;
import static com.velvabex.humanid.auth.SignUpFlowTest.root;
import static com.velvabex.humanid.auth.SignUpFlowTest.text;
import static com.velvabex.humanid.auth.SignUpFlowTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.velvabex.TestSupport;
import com.velvabex.base.App;
import com.velvabex.base.domain.db.ProfileDatabase;
import com.velvabex.base.domain.model.User;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.blockchain.view.BlockchainFragment;
import com.velvabex.blockchainkit.securitybox.KeyType;
import com.velvabex.humanid.auth.presentation.AuthActivity;
import com.velvabex.humanid.auth.presentation.entercode.EnterInfoController;
import com.velvabex.humanid.auth.presentation.entercode.PromoController;
import com.velvabex.humanid.auth.presentation.entercode.SignInController;
import com.velvabex.stubserver.StubServer;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** A returning user signs in and gets a key; the saved-session branches of the app's start. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignInTest {

    @After
    public void tearDown() {
        App.Companion.setInitialized(false);
        ProfileDatabase.clearInstance();
    }

    @Test
    public void returningUserSignsInRestoresTheKeyAndOpensTheDashboard() throws Exception {
        StubServer server = TestSupport.server();
        String[] dave = server.createUser("+16465550721", "at_dave12", 0);
        AuthActivity a = Robolectric.buildActivity(AuthActivity.class).setup().get();
        await("intro", () -> top(a) instanceof PromoController);
        a.getAuthComponent().getPreferenceUtils().setSessionId(dave[1]);
        a.findViewById(R.id.view_promo_btn).performClick();

        await("sign-in screen", () -> root(a) instanceof SignInController);
        assertEquals("at_dave12", text(a, R.id.screen_sign_in_nickname));
        assertEquals("a", text(a, R.id.screen_sign_in_name_letter));
        a.findViewById(R.id.screen_sign_in_display_continue).performClick();

        await("dashboard started", a::isFinishing);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals("com.velvabex.passport.dashboard", started.getAction());
        assertTrue("key kept on the device", TestSupport.app().getAppComponent().getManager().hasKey(dave[0], KeyType.NIM));
        assertTrue("key registered", get("users/self", dave[1]).contains("\"hasPublicKey\":true"));
    }

    @Test
    public void savedUserIsRoutedToProfileEntryKeyScreenOrDashboard() throws Exception {
        StubServer server = TestSupport.server();
        UserRepository users = TestSupport.app().getAppComponent().getUserRepository();

        saveUserOf(users, newUserSession("6465550722"));
        AuthActivity incomplete = Robolectric.buildActivity(AuthActivity.class).setup().get();
        await("profile entry", () -> root(incomplete) instanceof EnterInfoController);

        String[] erin = server.createUser("+16465550723", "at_erin6", 0);
        saveUserOf(users, erin[1]);
        AuthActivity noKey = Robolectric.buildActivity(AuthActivity.class).setup().get();
        await("key screen", () -> root(noKey) instanceof BlockchainFragment);

        put("users/self", erin[1], "{\"avatarUrl\":\"http://127.0.0.1:8090/files/erin.jpg\"}");
        saveUserOf(users, erin[1]);
        TestSupport.app().getAppComponent().getManager().createKeypair(erin[0], false, new byte[32], KeyType.NIM);
        AuthActivity complete = Robolectric.buildActivity(AuthActivity.class).setup().get();
        await("dashboard started", complete::isFinishing);
        assertEquals("com.velvabex.passport.dashboard", shadowOf(complete).getNextStartedActivity().getAction());
        assertFalse(root(complete) instanceof BlockchainFragment);
    }

    /** Stores the session and lets the app fetch and save its user, as the intro does for a saved session. */
    private static void saveUserOf(UserRepository users, String token) throws Exception {
        TestSupport.app().getAppComponent().getPreferenceUtils().setSessionId(token);
        String self = get("users/self", token);
        String avatar = self.replaceAll(".*\"avatarUrl\":\"([^\"]*)\".*", "$1");
        users.refreshUser();
        await("user saved", () -> {
            User u = users.getSavedUser();
            return u != null && self.contains("\"userId\":\"" + u.getUserId() + "\"")
                    && avatar.equals(u.getAvatarUrl() == null ? "" : u.getAvatarUrl());
        });
    }

    /** Signs a new phone up on the server (SMS and code) and returns its session token. */
    private static String newUserSession(String usNumber) throws Exception {
        String requestId = post("auth/sendsms", "{\"phone\":\"+1" + usNumber + "\"}").replaceAll(".*\"requestId\":\"([^\"]+)\".*", "$1");
        String code = TestSupport.server().lastSmsCode("+1" + usNumber);
        return post("auth/code", "{\"requestId\":\"" + requestId + "\",\"code\":\"" + code + "\"}")
                .replaceAll(".*\"sessionId\":\"([^\"]+)\".*", "$1");
    }

    private static String post(String path, String json) throws Exception {
        return send("POST", path, null, json);
    }

    private static String put(String path, String token, String json) throws Exception {
        return send("PUT", path, token, json);
    }

    static String send(String method, String path, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8090/api/v2.0/" + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            return s.hasNext() ? s.useDelimiter("\\A").next() : "";
        }
    }
}
