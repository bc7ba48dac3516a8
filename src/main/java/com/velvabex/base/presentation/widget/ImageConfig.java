/*
 * Immutable settings for loading an image: whether to circle-crop it, the URL, a placeholder
 * drawable resource where -1 means none, and an optional click callback.
 */
package com.velvabex.base.presentation.widget;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ImageConfig {
    private final boolean circleCrop;
    private final String url;
    private final int placeholderRes;
    private final Function1<View, Unit> onClick;

    public final boolean getCircleCrop() {
        return this.circleCrop;
    }

    public final String getUrl() {
        return this.url;
    }

    public final int getPlaceholderRes() {
        return this.placeholderRes;
    }

    public final Function1<View, Unit> getOnClick() {
        return this.onClick;
    }

    public ImageConfig() {
        // Defaults are no crop, an empty URL, placeholder -1 meaning none, and no click callback.
        this(false, "", -1, null);
    }

    public ImageConfig(boolean circleCrop, String url, int placeholderRes, Function1<? super View, Unit> onClick) {
        this.circleCrop = circleCrop;
        this.url = url;
        this.placeholderRes = placeholderRes;
        // The cast only changes the generic type; the same function object is stored.
        this.onClick = (Function1<View, Unit>) onClick;
    }

    // Kotlin default-argument constructor: each set mask bit replaces the matching argument with its default.
    public ImageConfig(boolean circleCrop, String url, int placeholderRes, Function1<? super View, Unit> onClick, int mask, DefaultConstructorMarker marker) {
        // For mask 6 (bits 2 and 4), url and placeholderRes take their defaults while circleCrop
        // and onClick keep the passed values.
        this((mask & 1) != 0 ? false : circleCrop, (mask & 2) != 0 ? "" : url, (mask & 4) != 0 ? -1 : placeholderRes, (mask & 8) != 0 ? null : onClick);
    }
}
