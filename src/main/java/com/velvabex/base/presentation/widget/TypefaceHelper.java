/*
 * Picks one of three Graphik weights by an integer code and applies it to a NimTextView. On API 26
 * and newer the font comes from font resources, and on older releases it comes from the assets
 * folder. A single shared instance serves all callers. Both loaders map the same codes (0 regular,
 * 1 medium, 2 bold) and throw IllegalArgumentException for any other code.
 */
package com.velvabex.base.presentation.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

import com.velvabex.base.R;

public final class TypefaceHelper {

    /**
     * The private constructor makes this the only instance.
     */
    public static final TypefaceHelper INSTANCE = new TypefaceHelper();

    private TypefaceHelper() {
    }

    /**
     * Nothing is cached here, so each call loads the typeface again before setting it.
     */
    public final void applyFont(NimTextView view, int type) {
        Typeface tf;
        // Font resources are only available from API 26, older versions load the fonts from assets
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tf = loadResourceFont(view.getContext(), type);
        } else {
            tf = loadAssetFont(view.getContext(), type);
        }
        view.setTypeface(tf);
    }

    @SuppressLint("SwitchIntDef")
    private Typeface loadAssetFont(Context ctx, int type) {
        String suffix;
        switch (type) {
            case 0:
                suffix = "font/graphik_regular.ttf";
                break;
            case 1:
                suffix = "font/graphik_medium.ttf";
                break;
            case 2:
                suffix = "font/graphik_bold.ttf";
                break;
            default:
                throw new IllegalArgumentException("Wrong type");
        }
        // The path is relative to the assets root; for example, type 1 reads
        // font/graphik_medium.ttf.
        return Typeface.createFromAsset(ctx.getAssets(), suffix);
    }

    @SuppressLint("SwitchIntDef")
    private Typeface loadResourceFont(Context ctx, int type) {
        int suffix;
        switch (type) {
            case 0:
                suffix = R.font.graphik_regular;
                break;
            case 1:
                suffix = R.font.graphik_medium;
                break;
            case 2:
                suffix = R.font.graphik_bold;
                break;
            default:
                throw new IllegalArgumentException("Wrong type");
        }
        // Resources.getFont exists only from API 26, which is why applyFont sends older releases
        // to the asset loader.
        return ctx.getResources().getFont(suffix);
    }

}
