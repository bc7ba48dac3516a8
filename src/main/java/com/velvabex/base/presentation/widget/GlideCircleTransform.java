package com.velvabex.base.presentation.widget;

import android.content.Context;

/**
 * The circle crop under the name the notification and event screens use: see {@link CircleTransform}.
 */
public class GlideCircleTransform extends CircleTransform {

    public GlideCircleTransform(Context context) {
        super(context);
    }
}
