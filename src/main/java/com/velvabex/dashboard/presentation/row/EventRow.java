/*
 * Shows one event as a row with an amount, a relative date, a title and a picture. Its owner sets
 * the public event and eventClickListener fields and then calls bind, which fills the views from
 * the event. Treasury events show a fixed icon; other events load a circular avatar with Glide,
 * using a CircleTransform created lazily once per row.
 */
package com.velvabex.dashboard.presentation.row;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.velvabex.base.data.utils.ImageUrls;
import com.velvabex.base.presentation.widget.CircleTransform;
import com.velvabex.base.presentation.widget.NimTextView;
import com.velvabex.base.R;
import com.velvabex.dashboard.presentation.event.EventTextKt;
import com.velvabex.events.data.entity.Event;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class EventRow extends ConstraintLayout {

    public EventRow(Context context) {
        this(context, null, 0);
    }

    public EventRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Lazy, so the transform is only built when the first avatar load asks for it. Rows that
        // only ever show treasury icons never create one.
        glideTransformLazy = LazyKt.lazy(new GlideTransformFactory(context));

        LayoutInflater.from(context).inflate(R.layout.row_event, this, true);

        titleView = findViewById(R.id.row_event_title);
        dateView = findViewById(R.id.row_event_date);
        amountView = findViewById(R.id.row_event_amount);
        picView = findViewById(R.id.row_event_pic);

        // The same gap is applied at top and bottom to space the rows apart.
        gapPx = getResources().getDimensionPixelSize(com.velvabex.base.R.dimen.widget_gap_micro);

        setPadding(0, gapPx, 0, gapPx);
    }

    private final NimTextView titleView;

    private final NimTextView dateView;

    private final NimTextView amountView;

    private final ImageView picView;

    private final int gapPx;

    public OnEventClickListener eventClickListener;

    public Event event;

    public final void bind() {
        // With no event, the views keep whatever they showed before.
        if (event == null) return;

        amountView.setText(EventTextKt.getAmountText(event));

        // Computed against the current clock at each bind and counted in whole days.
        dateView.setText(DateUtils.getRelativeTimeSpanString(event.getCreatedAt().getTime(), System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS));

        titleView.setText(EventTextKt.getTitle(event, getResources()));

        if (EventTextKt.isTreasuryEvent(event)) {
            // Cancels any avatar request still running for this recycled view, so it cannot
            // overwrite the icon set next.
            Glide.clear(picView);
            picView.setImageResource(EventTextKt.getIconRes(event));
        } else {
            // The avatar URL is passed through a small resize before loading, and the placeholder
            // shows until the image arrives.
            String url = ImageUrls.INSTANCE.withSmallResize(EventTextKt.getEventAvatarUrl(event));

            Glide.with(getContext())
                    .load(url)
                    .bitmapTransform(getGlideTransform())
                    .placeholder(ContextCompat.getDrawable(getContext(), R.drawable.ic_avatar_placeholder))
                    .into(picView);
        }

        // The listener reads both fields at click time, so it uses the latest event and ignores
        // clicks while either field is null.
        setOnClickListener(v -> {
            if (event != null && eventClickListener != null) {
                eventClickListener.onEventClick(event);
            }
        });
    }


    private final Lazy<CircleTransform> glideTransformLazy;

    private CircleTransform getGlideTransform() {
        return glideTransformLazy.getValue();
    }
}
