package com.velvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;
import com.bluelinelabs.conductor.RouterTransaction;
import com.velvabex.base.App;
import com.velvabex.base.R;
import com.velvabex.base.domain.db.ProfileDatabase;
import com.velvabex.base.presentation.view.HasRouter;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/**
 * The app's start command (`mvn test -Dtest=StartApp`) and its test: starts the stand-in server, launches the
 * manifest's launcher activity, waits for the first screen after the splash, prints its texts and draws it into
 * target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @After
    public void tearDown() {
        App.Companion.setInitialized(false);
        ProfileDatabase.clearInstance();
    }

    @Test
    public void start() throws Exception {
        startServer();
        App app = TestSupport.app();
        assertTrue(app.getAppComponent().getRetrofit().baseUrl().toString().startsWith("http://127.0.0.1:8090/"));

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        assertEquals("one launcher activity in the manifest", 1, launchers.size());
        String launcher = launchers.get(0).activityInfo.name;
        launch.setClassName(app, launcher);
        Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch).setup().get();

        assertTrue("first screen after the splash", TestSupport.waitUntil(() -> "PromoController".equals(topScreen(activity))));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = draw(root);

        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String text : texts) {
            System.out.println("screen: " + text);
        }
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.screen_promo_title)));
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.screen_promo_button)));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains(activity.getString(R.string.screen_promo_description_part_third))));

        File png = new File("target/screenshots/start.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("screen: (drawn to " + png.getAbsolutePath() + ")");
        Set<Integer> colors = new HashSet<>();
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                colors.add(bitmap.getPixel(x, y));
            }
        }
        assertTrue("drawn text gives many colours, found " + colors.size(), colors.size() > 50);
    }

    /**
     * Starts the stand-in server. In a whole-suite run this class can get its own Robolectric sandbox (native
     * graphics), so TestSupport's server may already be listening on 8090 from another sandbox: then that one is used.
     */
    private static void startServer() throws Exception {
        try {
            TestSupport.server();
        } catch (IllegalStateException portTaken) {
            new java.net.Socket("127.0.0.1", 8090).close();
        }
    }

    private static String topScreen(Activity activity) {
        List<RouterTransaction> stack = ((HasRouter) activity).getRouter().getBackstack();
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller().getClass().getSimpleName();
    }

    /** Draws the view frame by frame (the looper clock moving) until its view animations have ended. */
    private static Bitmap draw(View root) {
        assertFalse("laid out", root.getWidth() == 0 || root.getHeight() == 0);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int frame = 0; frame < 200; frame++) {
            bitmap.eraseColor(0);
            root.draw(new Canvas(bitmap));
            if (!animating(root)) {
                break;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        return bitmap;
    }

    private static boolean animating(View view) {
        Animation animation = view.getAnimation();
        if (animation != null && !animation.hasEnded()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (animating(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void collectTexts(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().replace('\n', ' ').trim();
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
