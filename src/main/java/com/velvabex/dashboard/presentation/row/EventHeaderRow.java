/*
 * A frame that inflates row_event_header into itself and holds no state, so every instance is
 * identical.
 */
package com.velvabex.dashboard.presentation.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.velvabex.base.R;

public final class EventHeaderRow extends FrameLayout {

    public EventHeaderRow(Context context) {
        // Passes no attributes and a default style of 0.
        this(context, null, 0);
    }

    public EventHeaderRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.row_event_header, this, true);
    }
}
