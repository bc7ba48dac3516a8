/*
 * Drives a FrameLayout inside a CoordinatorLayout from nested scrolling: it accepts every nested
 * scroll, then switches the child between fully transparent and fully opaque based on how far the
 * scrolling view moved vertically. onStartNestedScroll has to return true for CoordinatorLayout to
 * send the later onNestedScroll calls to this behavior.
 */
package com.velvabex.system.notification.presentation.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import kotlin.jvm.internal.Intrinsics;

public final class ContactSupportBehavior extends CoordinatorLayout.Behavior<FrameLayout> {

    /**
     * CoordinatorLayout needs this (Context, AttributeSet) constructor to create the behavior from
     * a layout attribute.
     */
    public ContactSupportBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(
            CoordinatorLayout coordinatorLayout, FrameLayout child, View directTargetChild,
            View target, int axes, int type) {
        Intrinsics.checkParameterIsNotNull(coordinatorLayout, "coordinatorLayout");
        Intrinsics.checkParameterIsNotNull(child, "child");
        Intrinsics.checkParameterIsNotNull(directTargetChild, "directTargetChild");
        Intrinsics.checkParameterIsNotNull(target, "target");
        // It returns true for every axis and type, so horizontal scrolls also reach
        // onNestedScroll, which ignores them because it only reads dyConsumed.
        return true;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FrameLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        Intrinsics.checkParameterIsNotNull(coordinatorLayout, "coordinatorLayout");
        Intrinsics.checkParameterIsNotNull(child, "child");
        Intrinsics.checkParameterIsNotNull(target, "target");

        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Show or hide the view depending on the vertical scroll direction
        if (dyConsumed > 0 && child.getAlpha() == 0F) {
            child.setAlpha(1F);
        } else if (dyConsumed < 0 && child.getAlpha() == 1F) {
            child.setAlpha(0F);
        }

    }

}
