/*
 * Adapts a one-argument Kotlin function into a View.OnClickListener that passes each clicked view
 * to the function and discards its result.
 */
package com.velvabex.base.presentation.widget;

import android.view.View;

import kotlin.jvm.functions.Function1;

final class ImageClickListener implements View.OnClickListener {
    private final Function1 callback;

    @Override
    public final void onClick(View it) {
        this.callback.invoke(it);
    }

    ImageClickListener(Function1 callback) {
        super();
        this.callback = callback;
    }
}
