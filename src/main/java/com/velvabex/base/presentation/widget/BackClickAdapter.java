/*
 * Wraps a View.OnClickListener as a one-argument Kotlin function, so invoking it with a View
 * forwards the click to that listener and returns Unit.
 */
package com.velvabex.base.presentation.widget;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class BackClickAdapter extends Lambda implements Function1 {
    final View.OnClickListener listener;

    public final void dispatchClick(View view) {
        listener.onClick(view);
    }

    BackClickAdapter(View.OnClickListener listener) {
        super(1);
        this.listener = listener;
    }

    @Override
    public Object invoke(Object obj) {
        dispatchClick((View) obj);
        return Unit.INSTANCE;
    }
}
