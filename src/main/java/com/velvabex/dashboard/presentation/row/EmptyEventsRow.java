/*
 * A frame that inflates row_empty_events into itself and holds no state, so every instance looks
 * the same.
 */
package com.velvabex.dashboard.presentation.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.velvabex.base.R;

public final class EmptyEventsRow extends FrameLayout {

    public EmptyEventsRow(Context context) {
        // Passes no attributes and a default style of 0.
        this(context, null, 0);
    }

    public EmptyEventsRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.row_empty_events, this, true);
    }
}
