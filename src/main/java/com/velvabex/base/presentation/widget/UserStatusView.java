/*
 * Collapsible status banner for one of three status codes (1, 2 or 3), each with its own title,
 * description and background; status 1 also shows an action that opens a confirmation dialog.
 * Tapping the container toggles between an expanded form and a collapsed form. The expanded form
 * shows the description and close icon. The collapsed form shows the title, and for status 1 also
 * the action and separator. Child views are found through a lazily filled id cache. The
 * container's layout transition animates these changes over the same duration that delays
 * restoring the action after a collapse.
 */
package com.velvabex.base.presentation.widget;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.velvabex.base.R;
import com.velvabex.base.presentation.widget.dialog.ConfirmationDialog;

import java.util.HashMap;

public class UserStatusView extends LinearLayout {

    /**
     * Maps each view id to its found view; it is created on first lookup, so it also works during
     * construction.
     */
    private HashMap viewCache;

    /**
     * Starts collapsed; setExpanded only records the flag without touching the views, so the next
     * tap toggles from the newly set value.
     */
    private boolean expanded;
    /**
     * Vertical padding added to the container while it is expanded.
     */
    private final int gap = getResources().getDimensionPixelSize(R.dimen.widget_gap_sm_big);
    /**
     * In milliseconds; used both as the layout-transition duration and as the delay before
     * restoring the action after a collapse.
     */
    private final long animationDuration = 200L;
    /**
     * Status code 1, 2 or 3; any other value makes applyStatus throw.
     */
    private int status = 1;

    public UserStatusView(Context context) {
        this(context, null);
    }

    public UserStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserStatusView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before any lookup so that the cached finds below succeed.
        LayoutInflater.from(context).inflate(R.layout.row_user_status, this, true);
        setOrientation(LinearLayout.VERTICAL);
        ((RelativeLayout) findCachedView(R.id.user_status_container)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                UserStatusView.this.toggleExpanded();
            }
        }));
        RelativeLayout container = (RelativeLayout) this.findCachedView(R.id.user_status_container);
        // The container must already have a LayoutTransition, for example from
        // animateLayoutChanges in its layout; otherwise this returns null and the next call fails.
        LayoutTransition layoutTransition = container.getLayoutTransition();
        layoutTransition.setDuration(this.animationDuration);
        // Applies the initial status 1 so the banner is filled in before any setter runs.
        this.applyStatus(this.status);
        ((NimTextView) this.findCachedView(R.id.row_user_status_action)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                UserStatusView.this.showBecomeHumanDialog(context);
            }
        }));
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public final int getMStatus() {
        return this.status;
    }

    /**
     * Stores the status and redraws at once; an unsupported value is stored before applyStatus
     * throws for it.
     */
    public final void setMStatus(int status) {
        this.status = status;
        this.applyStatus(this.status);
    }

    /**
     * The positive answer is handled by BecomeHumanCallback using the same context.
     */
    private final void showBecomeHumanDialog(Context context) {
        (new ConfirmationDialog.Builder(context))
                .setTitleRes(R.string.user_status_become_human_title)
                .setDescriptionRes(R.string.user_status_become_human_desc)
                .setPositiveTextRes(R.string.user_status_become_human_action)
                .setListener((ConfirmationDialog.ConfirmationListener) (new BecomeHumanCallback(context)))
                .show();
    }

    private final void toggleExpanded() {
        this.expanded = !this.expanded;
        // Expanding adds vertical padding, shows the description and close icon, and removes the
        // action and separator at once.
        if (this.expanded) {
            ((RelativeLayout) this.findCachedView(R.id.user_status_container)).setPadding(0, gap, 0, gap);
            NimTextView descriptionView = (NimTextView) this.findCachedView(R.id.row_user_status_desc);
            descriptionView.setVisibility(View.VISIBLE);
            NimTextView actionView = (NimTextView) this.findCachedView(R.id.row_user_status_action);
            actionView.setVisibility(View.GONE);
            View separatorView = this.findCachedView(R.id.row_user_status_separator);
            separatorView.setVisibility(View.GONE);
            AppCompatImageView closeIcon = (AppCompatImageView) this.findCachedView(R.id.row_user_status_close_icon);
            closeIcon.setVisibility(View.VISIBLE);
        } else {
            ((RelativeLayout) this.findCachedView(R.id.user_status_container)).setPadding(0, 0, 0, 0);
            NimTextView descriptionView = (NimTextView) this.findCachedView(R.id.row_user_status_desc);
            descriptionView.setVisibility(View.GONE);
            NimTextView actionView = (NimTextView) this.findCachedView(R.id.row_user_status_action);
            // INVISIBLE rather than GONE keeps the action's space while the collapse animates,
            // until the delayed runnable sets its final visibility.
            actionView.setVisibility(View.INVISIBLE);

            AppCompatImageView closeIcon = (AppCompatImageView) this.findCachedView(R.id.row_user_status_close_icon);
            closeIcon.setVisibility(View.GONE);
            // Restore the action and separator once the collapse animation has finished
            postDelayed((Runnable) (new Runnable() {
                @Override
                public final void run() {
                    // The status is read when the delay ends, not when the runnable was posted, so
                    // a status change during the animation is honored; e.g. status 2 leaves the
                    // action and separator GONE.
                    if (UserStatusView.this.getMStatus() == 1) {
                        NimTextView actionView = (NimTextView) UserStatusView.this.findCachedView(R.id.row_user_status_action);
                        actionView.setVisibility(View.VISIBLE);
                        View separatorView = UserStatusView.this.findCachedView(R.id.row_user_status_separator);
                        separatorView.setVisibility(View.VISIBLE);
                    } else if (UserStatusView.this.getMStatus() == 2 || UserStatusView.this.getMStatus() == 3) {
                        NimTextView actionView = (NimTextView) UserStatusView.this.findCachedView(R.id.row_user_status_action);
                        actionView.setVisibility(View.GONE);
                        View separatorView = UserStatusView.this.findCachedView(R.id.row_user_status_separator);
                        separatorView.setVisibility(View.GONE);
                    }
                }
            }), this.animationDuration);
        }
    }

    /**
     * Each case sets the title, description and container background; only status 1 shows the
     * action and separator. The expanded state is not changed here.
     */
    private final void applyStatus(int value) {
        switch (value) {
            case 1:
                NimTextView titleView = (NimTextView) this.findCachedView(R.id.row_user_status_title);
                titleView.setText(R.string.status_user_title);
                NimTextView descriptionView = (NimTextView) this.findCachedView(R.id.row_user_status_desc);
                descriptionView.setText(R.string.status_user_description);
                ((RelativeLayout) this.findCachedView(R.id.user_status_container)).setBackgroundResource(R.drawable.bg_user_label);
                NimTextView actionView = (NimTextView) this.findCachedView(R.id.row_user_status_action);
                actionView.setVisibility(View.VISIBLE);
                View separatorView = this.findCachedView(R.id.row_user_status_separator);
                separatorView.setVisibility(View.VISIBLE);
                break;
            case 2:
                titleView = (NimTextView) this.findCachedView(R.id.row_user_status_title);
                titleView.setText(R.string.status_human_title);
                descriptionView = (NimTextView) this.findCachedView(R.id.row_user_status_desc);
                descriptionView.setText(R.string.status_human_description);
                ((RelativeLayout) this.findCachedView(R.id.user_status_container)).setBackgroundResource(R.drawable.bg_human_label);
                actionView = (NimTextView) this.findCachedView(R.id.row_user_status_action);
                actionView.setVisibility(View.GONE);
                separatorView = this.findCachedView(R.id.row_user_status_separator);
                separatorView.setVisibility(View.GONE);
                break;
            case 3:
                titleView = (NimTextView) this.findCachedView(R.id.row_user_status_title);
                titleView.setText(R.string.status_angel_title);
                descriptionView = (NimTextView) this.findCachedView(R.id.row_user_status_desc);
                descriptionView.setText(R.string.status_angel_description);
                ((RelativeLayout) this.findCachedView(R.id.user_status_container)).setBackgroundResource(R.drawable.bg_angel_label);
                actionView = (NimTextView) this.findCachedView(R.id.row_user_status_action);
                actionView.setVisibility(View.GONE);
                separatorView = this.findCachedView(R.id.row_user_status_separator);
                separatorView.setVisibility(View.GONE);
                break;
            // Any other value throws an IllegalArgumentException that includes the value.
            default:
                throw new IllegalArgumentException("status doesn't support value - " + value);
        }
    }


    /**
     * Looks up each id once and remembers the view. A miss stores null, which reads back as
     * absent, so that id is searched again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
            return view;
        }
        return view;
    }
}
