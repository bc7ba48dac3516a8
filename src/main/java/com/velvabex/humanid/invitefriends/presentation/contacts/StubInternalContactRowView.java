/*
 * Placeholder row shown while contacts load: a shimmer frame layout that inflates a fixed stub row
 * layout into itself and has no data fields or bind step.
 */
package com.velvabex.humanid.invitefriends.presentation.contacts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.velvabex.base.R;

public final class StubInternalContactRowView extends com.facebook.shimmer.ShimmerFrameLayout {

    public StubInternalContactRowView(Context context) {
        this(context, null, 0);
    }

    public StubInternalContactRowView(Context context,
                              AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.row_stub_internal_contact, this, true);
    }

}
