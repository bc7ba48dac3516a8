/*
 * Gives one shared click listener whose onClick ignores every click, so a view can take taps
 * without acting on them.
 */
package com.velvabex.humanid.screens;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View v) {
        // do nothing
    }
}
