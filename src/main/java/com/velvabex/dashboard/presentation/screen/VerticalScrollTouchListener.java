/*
 * Turns a one-finger drag into vertical scroll callbacks. ACTION_DOWN records the start Y, and
 * each ACTION_MOVE reports the direction and the signed distance from that start. ACTION_UP
 * confirms the scroll when the drag was a DOWN swipe of at least threshold pixels and cancels it
 * otherwise, while ACTION_CANCEL always cancels. The scrolling flag, startY and lastY carry state
 * between the events of one gesture. onTouch returns false, so every event also reaches the view's
 * own touch handling.
 */
package com.velvabex.dashboard.presentation.screen;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.velvabex.dashboard.presentation.event.SwipeDirection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * A {@link View.OnTouchListener} that transforms touch events into a vertical scroll.
 */
public final class VerticalScrollTouchListener implements View.OnTouchListener {

    /**
     * Minimum absolute drag, in the same pixel units as MotionEvent.getY, for ACTION_UP to
     * confirm.
     */
    private final int threshold;
    private final Function2<SwipeDirection, Float, Unit> onVerticalScroll;
    private final Function0<Unit> onScrollConfirmed;
    private final Function0<Unit> onScrollCancelled;

    private boolean scrolling;
    private float startY;
    private float lastY;

    public VerticalScrollTouchListener(int threshold, Function2<? super SwipeDirection, ? super Float, Unit> onVerticalScroll, Function0<Unit> onScrollConfirmed, Function0<Unit> onScrollCancelled) {
        this.threshold = threshold;
        // Unchecked cast from the wildcard type so invoke can take a SwipeDirection and a Float
        // directly.
        this.onVerticalScroll = (Function2<SwipeDirection, Float, Unit>) onVerticalScroll;
        this.onScrollConfirmed = onScrollConfirmed;
        this.onScrollCancelled = onScrollCancelled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A second DOWN before UP or CANCEL keeps the original start point.
                if (!scrolling) {
                    startY = event.getY();
                    scrolling = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Saved because ACTION_UP measures from the last MOVE position, not from the UP
                // event's own Y.
                lastY = y;
                float distance = distanceFrom(y);
                SwipeDirection swipeDirection = SwipeDirection.Companion.fromPositions(0.0d, (double) distance);
                switch (swipeDirection) {
                    case DOWN:
                    case UP:
                        // distance is startY minus the current Y, so the sign is flipped: with
                        // startY 300 and y 450, distance is -150 and the callback gets 150.
                        onVerticalScroll.invoke(swipeDirection, -distance);
                        break;
                    default:
                        Log.d("DetailsScrollDown", "Not a vertical scroll");
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                onScrollCancelled.invoke();
                scrolling = false;
                break;
            case MotionEvent.ACTION_UP:
                float distance2 = distanceFrom(lastY);
                boolean isDownSwipe = com.velvabex.dashboard.presentation.event.SwipeDirection.Companion.fromPositions(0.0d, (double) distance2) == SwipeDirection.DOWN;
                // With threshold 100, startY 300 and lastY 450, the distance is -150, whose
                // absolute value passes; the scroll is confirmed only if fromPositions also
                // returned DOWN.
                if (isDownSwipe && Math.abs(distance2) >= threshold) {
                    onScrollConfirmed.invoke();
                }
                else {
                    onScrollCancelled.invoke();
                }
                scrolling = false;
                break;
            default:
                break;
        }
        return false;
    }

    private float distanceFrom(Float y) {
        // A null y counts as 0; the calls here pass autoboxed floats.
        return startY - (y != null ? y : 0);
    }

}
