/*
 * Singleton helper that renders a drawable resource, loaded through AppCompatResources, into a new
 * ARGB_8888 bitmap of the drawable's intrinsic size.
 */
package com.velvabex.base.presentation.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapConverter {

    public static final BitmapConverter instance = new BitmapConverter();

    private BitmapConverter() {
    }

    /**
     * drawableToBitmap convertion helper
     * @param context   Context used to load the drawable
     * @param resId     Int drawable resource id
     * @return Bitmap   Converted drawable to bitmap
     */
    public final Bitmap drawableToBitmap(Context context, int resId) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // When the lookup returns null, the method throws NullPointerException with a message
        // instead of returning.
        Drawable cD = AppCompatResources.getDrawable(context, resId);
        if (cD == null) {
            throw new NullPointerException("drawable == null");
        } else {
            // Below API 21 the drawable is wrapped and mutated before drawing. On later API levels
            // it is used exactly as loaded.
            Drawable drawable = Build.VERSION.SDK_INT < 21 ? DrawableCompat.wrap(cD).mutate() : cD;

            Intrinsics.checkExpressionValueIsNotNull((Object) drawable, "drawable");
            // Intrinsic size is used directly, so a 24x24 drawable gives a 24x24 bitmap. A
            // drawable with no intrinsic size reports -1, and createBitmap then throws
            // IllegalArgumentException.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable it = drawable;
            // The bounds must cover the canvas; otherwise the drawable would draw with its current
            // bounds.
            it.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            it.draw(canvas);
            Intrinsics.checkExpressionValueIsNotNull((Object) bitmap, "bitmap");
            return bitmap;
        }
    }
}
