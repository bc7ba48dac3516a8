/*
 * Switches an activity's window between translucent, edge-to-edge mode and normal mode by setting
 * or clearing window layout flags; one shared INSTANCE serves all callers.
 */
package com.velvabex.window;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;

public final class WindowFlags {

    public static final WindowFlags INSTANCE = new WindowFlags();

    private WindowFlags() {
    }

    public final void setWindowFlags(Activity activity, boolean transparentStatusBar) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Window window = activity.getWindow();
        if (transparentStatusBar) {
            // Passing each flag as both value and mask turns that bit on and leaves all other
            // window flags untouched.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(512);
        }
    }
}
