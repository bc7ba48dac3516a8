/*
 * Fixed empty-state view that inflates row_no_data into itself once at construction and has no
 * state or setters. NoDataRow creates it and sizes it to fill its parent.
 */
package com.velvabex.base.presentation.widget.rows;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.velvabex.base.R;

public final class NoDataRowView extends FrameLayout {

    public NoDataRowView(Context context) {
        this(context, null, 0);
    }

    public NoDataRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // true attaches the layout as this frame's child, so the view shows the layout directly.
        LayoutInflater.from(context).inflate(R.layout.row_no_data, this, true);
    }

}
