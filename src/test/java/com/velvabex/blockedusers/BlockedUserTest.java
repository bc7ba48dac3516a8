package com.velvabex.blockedusers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.velvabex.TestSupport;
import com.velvabex.base.App;
import com.velvabex.base.R;
import com.velvabex.base.domain.db.ProfileDatabase;
import com.velvabex.base.domain.model.User;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import java.util.Locale;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The blocked-user screen, opened by its intent action. */
@RunWith(RobolectricTestRunner.class)
public class BlockedUserTest {

    @After
    public void tearDown() {
        App.Companion.setInitialized(false);
        ProfileDatabase.clearInstance();
    }

    private static Intent nextStarted(Activity activity, String action) {
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (action.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void blockedUserCanWriteToSupportAndLogOut() {
        String phone = "+49154" + String.format(Locale.US, "%07d", (System.nanoTime() / 1000) % 10_000_000);
        String[] u = TestSupport.server().createUser(phone, "blk" + Long.toString(System.nanoTime(), 36), 0);
        TestSupport.server().setBlocked(u[0], true);
        PreferenceUtils prefs = TestSupport.app().getAppComponent().getPreferenceUtils();
        prefs.setSessionId(u[1]);
        prefs.setUser(new User(u[0]));
        TestSupport.app().getAppComponent().getUserRepository().setLoggedIn();

        Intent intent = new Intent("com.velvabex.passport.blockeduser").setPackage(TestSupport.app().getPackageName());
        assertEquals(BlockedUserActivity.class.getName(),
                TestSupport.app().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        BlockedUserActivity activity = Robolectric.buildActivity(BlockedUserActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> activity.getRouter().hasRootController());

        activity.findViewById(R.id.screen_blocked_user_promo_support).performClick();
        Intent chooser = nextStarted(activity, Intent.ACTION_CHOOSER);
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@velvabex.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        activity.findViewById(R.id.screen_blocked_user_promo_logout).performClick();
        assertTrue(TestSupport.waitUntil(() -> activity.isFinishing()
                && !TestSupport.app().getAppComponent().getUserRepository().isLoggedIn()));
        assertEquals("com.velvabex.passport.auth", nextStarted(activity, "com.velvabex.passport.auth").getAction());
    }
}
