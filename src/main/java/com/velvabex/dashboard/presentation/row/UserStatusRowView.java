/*
 * A UserStatusView subclass that row models can build in code and update with an int status.
 */
package com.velvabex.dashboard.presentation.row;

import android.content.Context;
import android.util.AttributeSet;

import com.velvabex.base.presentation.widget.UserStatusView;

public final class UserStatusRowView extends UserStatusView {

    public UserStatusRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
    }

    public final void setUserStatus(int status) {
        // Hands the status to the inherited setMStatus.
        setMStatus(status);
    }

    public UserStatusRowView(Context context) {
        this(context, null, 0);
    }
}
