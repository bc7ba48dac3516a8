/*
 * Wraps one Activity to read strings, plurals, dimensions, colours, drawables and the current
 * locale. Resources are fetched once in the constructor. Colours and drawables go through
 * ContextCompat with the activity itself. The Kotlin checks after the string and locale lookups
 * throw if the platform returns null.
 */
package com.velvabex.base.presentation.resources;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.os.ConfigurationCompat;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class ResourcesProvider {

    /**
     * Taken from the activity once in the constructor; a null activity throws NullPointerException
     * there.
     */
    private final Resources resources;
    private final Activity activity;

    public ResourcesProvider(Activity activity) {
        this.activity = activity;
        this.resources = this.activity.getResources();
    }

    public final Locale getLocale() {
        Resources resources = this.resources;
        Intrinsics.checkExpressionValueIsNotNull((Object) resources, "resources");
        // Takes the first entry of the configuration's locale list, which is the top-priority
        // locale.
        Locale locale = ConfigurationCompat.getLocales(resources.getConfiguration()).get(0);
        Intrinsics.checkExpressionValueIsNotNull((Object) locale, "ConfigurationCompat.getL\u2026ces.configuration).get(0)");
        return locale;
    }

    public final String getString(int textId) {
        String string = this.resources.getString(textId);
        Intrinsics.checkExpressionValueIsNotNull((Object) string, "resources.getString(textId)");
        return string;
    }

    public final String getFormattedString(int textId, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "args");
        // Arrays.copyOf spreads the varargs as Kotlin does. For example, a resource "%1$s left"
        // with args {"3"} gives "3 left".
        String string = this.resources.getString(textId, Arrays.copyOf(args, args.length));
        Intrinsics.checkExpressionValueIsNotNull((Object) string, "resources.getString(textId, *args)");
        return string;
    }

    public final String getQuantityString(int id, int quantity, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "args");
        // quantity selects the plural form and args fill its placeholders, so quantity 1 and
        // quantity 5 can pick different texts for the same id.
        String quantityString = this.resources.getQuantityString(id, quantity, Arrays.copyOf(args, args.length));
        Intrinsics.checkExpressionValueIsNotNull((Object) quantityString, "resources.getQuantityString(id, quantity, *args)");
        return quantityString;
    }

    public final int getDimensionPixelSize(int dimenId) {
        return this.resources.getDimensionPixelSize(dimenId);
    }

    public final int getColor(int colorId) {
        // Goes through the activity rather than the cached resources, so colours are resolved
        // against the activity context.
        return ContextCompat.getColor(activity, colorId);
    }

    public final Drawable getDrawable(int drawableId) {
        return ContextCompat.getDrawable(activity, drawableId);
    }
}
