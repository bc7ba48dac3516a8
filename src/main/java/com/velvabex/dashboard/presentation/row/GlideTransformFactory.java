/*
 * Kotlin zero-argument function that holds a context and returns a new CircleTransform for it;
 * EventRow's lazy value calls it at most once.
 */
package com.velvabex.dashboard.presentation.row;

import android.content.Context;

import com.velvabex.base.presentation.widget.CircleTransform;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Creates the avatar transform on first use of EventRow's lazy property.
final class GlideTransformFactory extends Lambda<CircleTransform> implements Function0<CircleTransform> {
    final Context context;

    @Override
    public CircleTransform invoke() {
        return new CircleTransform(context);
    }

    GlideTransformFactory(Context context) {
        // 0 is the function's arity, matching Function0.
        super(0);
        this.context = context;
    }
}
