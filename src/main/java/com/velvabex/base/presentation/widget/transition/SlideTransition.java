/*
 * Animates controller changes in a Conductor container by sliding views horizontally. On a push,
 * the incoming view slides in from one width to the right, while the outgoing view drifts 5% of
 * its width left and fades to half opacity. On a pop, the outgoing view slides one width right,
 * and the incoming view returns from that 5% offset and half opacity. All animators play together
 * under one accelerate-decelerate curve.
 */
package com.velvabex.base.presentation.widget.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.changehandler.AnimatorChangeHandler;

public final class SlideTransition extends AnimatorChangeHandler {

    public SlideTransition() {
        // toRight is handed to the base class as its second argument, which copy reads back
        // through removesFromViewOnPush; -1 is passed as the duration.
        this(true, -1L);
    }

    public SlideTransition(boolean toRight, long duration) {
        super(duration, toRight);
    }

    @Override
    protected Animator getAnimator(ViewGroup container, View from, View to,
                                            boolean isPush, boolean toAddedToContainer) {
        final AnimatorSet animators = new AnimatorSet();
        if (isPush) {
            if (from != null) {
                // For example, a 400 px wide view ends at translationX -20 px, starting from its
                // current translation.
                animators.play(
                        ObjectAnimator.ofFloat(from, View.TRANSLATION_X,
                                -from.getWidth() * 0.05f)
                );
                animators.play(ObjectAnimator.ofFloat(from, View.ALPHA, 0.5f)
                );
            }
            // Starts one full width to the right and ends at 0, so the view enters from beyond the
            // container's right edge.
            if (to != null) animators.play(
                    ObjectAnimator.ofFloat(to, View.TRANSLATION_X,
                            to.getWidth(), 0f)
            );
        } else {
            // Only an end value is given, so the view moves from its current translation to one
            // width right.
            if (from != null) animators.play(
                    ObjectAnimator.ofFloat(from, View.TRANSLATION_X, from.getWidth() )
            );

            if (to != null) {
                // This mirrors the push offset, so a view pushed aside earlier returns along the
                // same path; for example, a 400 px view starts at -20 px.
                float endLeft = -to.getWidth() * 0.05f;
                animators.play(ObjectAnimator.ofFloat(to, View.TRANSLATION_X, endLeft, 0));
                animators.play(ObjectAnimator.ofFloat(to, View.ALPHA, 0.5f, 1f));
            }
        }

        animators.setInterpolator(new AccelerateDecelerateInterpolator());

        return animators;
    }

    @Override
    protected void resetFromView(View view) {
        view.setTranslationX(0f);
    }

    @Override
    public ControllerChangeHandler copy(){
        // Rebuilds the handler from the stored flag and duration, so the copy animates the same
        // way.
        return new SlideTransition(removesFromViewOnPush(), getAnimationDuration());
    }

}
