/*
 * Loading row view built in code by the model. Its behaviour, including the setLoading call the
 * model makes, comes from BaseCustomView. The one-argument constructor used by buildView passes no
 * attributes and style 0.
 */
package com.velvabex.system.notification.presentation.row;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvabex.base.presentation.widget.rows.BaseCustomView;

public final class MatchParentLoadingRowView extends BaseCustomView {

    public MatchParentLoadingRowView(@NonNull final Context context) {
        this(context, null, 0);
    }

    public MatchParentLoadingRowView(@NonNull final Context context,
                                     @Nullable final AttributeSet attrs,
                                     final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
