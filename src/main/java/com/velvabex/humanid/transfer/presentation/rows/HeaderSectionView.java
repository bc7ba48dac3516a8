/*
 * Header row inflated from row_header_section with a title, an arrow, a divider and an access
 * text. setAccess and setItemClickListener both change the arrow's visibility, so whichever runs
 * last decides it; a null item listener hides both arrow and divider. Listeners are always
 * installed through null-tolerant wrappers.
 */
package com.velvabex.humanid.transfer.presentation.rows;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.velvabex.base.presentation.widget.NimTextView;
import com.velvabex.humanid.transfer.R;

public final class HeaderSectionView extends FrameLayout {

    private final NimTextView accessText;

    public HeaderSectionView(Context context) {
        this(context, null, 0);
    }

    public HeaderSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.row_header_section, this, true);
        View access = findViewById(R.id.row_header_section_access);
        accessText = (NimTextView) access;
    }

    public final void setAccess(boolean access) {
        findViewById(R.id.row_header_section_arrow).setVisibility(access ? View.VISIBLE : View.GONE);
        // Arrow and access text are shown in turn: true shows only the arrow, false only the text.
        accessText.setVisibility(!access ? View.VISIBLE : View.GONE);
    }

    public final void setAccessClickListener(View.OnClickListener listener) {
        accessText.setOnClickListener(new HeaderAccessClickListener(listener));
    }

    public final void setItemClickListener(View.OnClickListener listener) {
        if (listener == null) {
            findViewById(R.id.row_header_section_arrow).setVisibility(View.GONE);
            findViewById(R.id.row_header_section_divider).setVisibility(View.GONE);
        } else {
            findViewById(R.id.row_header_section_divider).setVisibility(View.VISIBLE);
        }
        // setOnClickListener makes the whole row clickable even when the wrapped listener is null.
        setOnClickListener(new HeaderItemClickListener(listener));
    }

    public final void setTitle(int resId) {
        ((NimTextView) findViewById(R.id.row_header_section_title)).setText(resId);
    }

}
