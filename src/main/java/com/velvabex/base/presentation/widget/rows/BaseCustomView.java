/*
 * Row view that inflates the row_loading layout into itself and offers one switch to show or hide
 * its progress widget. LoadingRow builds it and calls setLoading on each bind.
 */
package com.velvabex.base.presentation.widget.rows;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.velvabex.base.R;
import com.velvabex.base.presentation.widget.LoadingWidget;

public class BaseCustomView extends FrameLayout {


    private final LoadingWidget progress;

    public BaseCustomView(Context context) {
        this(context, null, 0);
    }

    public BaseCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing true attaches the inflated layout to this FrameLayout, so the findViewById on
        // the next line can find the progress widget; the lookup must come after this call.
        LayoutInflater.from(context).inflate(R.layout.row_loading, this, true);
        progress = findViewById(R.id.row_loading_progress);
    }

    public final void setLoading(boolean visible) {
        // INVISIBLE rather than GONE keeps the widget's space, so the row keeps its height when
        // loading stops.
        progress.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

}
