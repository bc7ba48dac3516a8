/*
 * Adapts a one-argument Kotlin function into a View.OnClickListener, passing each clicked view to
 * the stored function and ignoring its result.
 */
package com.velvabex.base.presentation.widget;

import android.view.View;

import kotlin.jvm.functions.Function1;

final class BackClickListener implements View.OnClickListener {
    final Function1 listener;

    @Override
    public final void onClick(View view) {
        Function1 callback = this.listener;
        callback.invoke(view);
    }

    BackClickListener(Function1 listener) {
        this.listener = listener;
    }
}
