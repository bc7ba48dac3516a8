package com.velvabex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.velvabex.base.App;
import com.velvabex.base.domain.model.User;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.stubserver.StubServer;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: the stand-in server on the app's configured port, the app, and waiting for background work. */
public final class TestSupport {
    private static StubServer server;

    private TestSupport() {
    }

    /** The stand-in backend at http://127.0.0.1:8090/ (the app's api_base_url), started once for the whole run. */
    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(8090);
        }
        return server;
    }

    public static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    /** Saves a stand-in user's session ({userId, token}) in the app, as sign-in does. */
    public static void signIn(String[] user) {
        PreferenceUtils prefs = app().getAppComponent().getPreferenceUtils();
        prefs.setSessionId(user[1]);
        prefs.setUser(new User(user[0]));
    }

    /** Runs the main looper (its clock moving with real time) and lets the app's background threads work until the condition holds (at most 20 s). */
    public static boolean waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }
}
