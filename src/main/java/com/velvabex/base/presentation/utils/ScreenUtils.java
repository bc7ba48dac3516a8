package com.velvabex.base.presentation.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import kotlin.jvm.internal.Intrinsics;

/**
 * ScreenUtils converts density-independent pixels to pixels
 * and returns width and height of the device screen
 */
public final class ScreenUtils {

    public static final ScreenUtils instance = new ScreenUtils();

    private ScreenUtils() {
    }

    /**
     * Get current screen height in pixels
     */
    public final int getScreenHeight(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Resources resources = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull((Object) resources, "context.resources");
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Get current screen width in pixels
     */
    public final int getScreenWidth(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Resources resources = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull((Object) resources, "context.resources");
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * dpToPx converts dp value into px value
     */
    public final int dpToPx(Context context, float dp) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Resources resources = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull((Object) resources, "context.resources");
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Rounds to the nearest pixel. For example, 3dp at density 1.5 gives 4.5, which rounds to
        // 5.
        return Math.round(dp * displayMetrics.density);
    }
}
