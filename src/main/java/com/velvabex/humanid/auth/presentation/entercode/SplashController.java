/*
 * Splash screen that hands off to either the promo screen or sign-in, depending on which
 * ReferralView callback the presenter makes. onAttach reads the start delay from resources and
 * injects the presenter. While the view exists, the status bar is black; onDestroyView restores
 * the light bars. onContinue schedules showWelcome on the handler after the delay, and
 * onDestroyView cancels anything still pending and zeroes the delay.
 */
package com.velvabex.humanid.auth.presentation.entercode;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import com.velvabex.base.presentation.controller.base.BaseMvpController;
import com.velvabex.base.R;
import com.velvabex.humanid.auth.presentation.AuthActivity;
import com.velvabex.humanid.auth.presentation.contract.ReferralContract;
import com.velvabex.humanid.auth.presentation.di.component.DaggerAuthSubComponent;
import com.velvabex.humanid.auth.presentation.di.component.ProfileComponent;

import kotlin.jvm.internal.Intrinsics;

public final class SplashController extends BaseMvpController<ReferralContract.ReferralView, ReferralContract.ReferralPresenter, ProfileComponent> implements ReferralContract.ReferralView {
    /**
     * Start delay in milliseconds, set in onAttach and reset to 0 in onDestroyView. showWelcome
     * uses 0 to mean no fade.
     */
    private long splashDelay;
    /**
     * Bound to the looper of the thread that constructs the controller. onContinue posts
     * showWelcome on it, and onDestroyView clears it.
     */
    private final Handler handler = new Handler();

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        Intrinsics.checkParameterIsNotNull(viewGroup, "container");
        return layoutInflater.inflate(R.layout.screen_splash, viewGroup, false);
    }

    @Override
    protected void onViewBound(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewBound(view);
        updateStatusBar(false);
    }

    /**
     * Passing null to removeCallbacksAndMessages drops every pending post, so a scheduled
     * showWelcome cannot run after the view is gone.
     */
    @Override
    protected void onDestroyView(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.splashDelay = 0;
        this.handler.removeCallbacksAndMessages(null);
        updateStatusBar(true);
        super.onDestroyView(view);
    }

    /**
     * The wait is taken from splashDelay when onContinue is called. For example, with the 500 ms
     * fallback, showWelcome runs half a second later on the handler's thread.
     */
    @Override
    public void onContinue() {
        this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                showWelcome();
            }
        }, this.splashDelay);
    }

    /**
     * Replaces the back stack with PromoController. The fade is added only when splashDelay is
     * non-zero, and it lasts splash_fade_out milliseconds, or 500 when resources are unavailable.
     * With a zero delay, the router's default change handler is used.
     */
    @Override
    public void showWelcome() {
        RouterTransaction transaction = RouterTransaction.with(new PromoController());
        if (this.splashDelay != 0) {
            Resources resources = getResources();
            transaction.pushChangeHandler(new FadeChangeHandler(resources != null ? (long) resources.getInteger(R.integer.splash_fade_out) : 500L));
        }
        getRouter().setRoot(transaction);
    }

    /**
     * Acts only on API 21 or newer and only with an attached activity; otherwise nothing changes.
     * false paints the status bar opaque black. true paints it white on API 23 and newer, or
     * 75%-alpha white below 23. On API 23 and newer it also sets the light navigation bar flag and
     * a white navigation bar.
     */
    private final void updateStatusBar(boolean lightBars) {
        if (Build.VERSION.SDK_INT >= 21 && getActivity() != null) {
            Activity activity = getActivity();
            if (activity == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            Window window = activity.getWindow();
            if (lightBars) {
                Intrinsics.checkExpressionValueIsNotNull(window, "window");
                Activity currentActivity = getActivity();
                if (currentActivity != null) {
                    window.setStatusBarColor(ContextCompat.getColor((Context) currentActivity,
                            Build.VERSION.SDK_INT < 23 ? com.velvabex.base.R.color.white_alpha_75 : com.velvabex.base.R.color.white));
                    if (Build.VERSION.SDK_INT >= 23) {
                        View decorView = window.getDecorView();
                        Intrinsics.checkExpressionValueIsNotNull(decorView, "window.decorView");
                        int systemUiVisibility = decorView.getSystemUiVisibility();
                        View decorView2 = window.getDecorView();
                        Intrinsics.checkExpressionValueIsNotNull(decorView2, "window.decorView");
                        // ORs the flag into the current visibility, so flags already set on the
                        // decor view are kept.
                        decorView2.setSystemUiVisibility(systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                        window.setNavigationBarColor(-1);
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.checkExpressionValueIsNotNull(window, "window");
                window.setStatusBarColor(-16777216);
            }
        }
    }

    // The splash screen itself is the loading state while the user is refreshed.
    @Override
    public void showLoading() {
    }

    @Override
    public void openSignIn() {
        // Sets the root with no change handler, unlike showWelcome, so the switch to sign-in uses
        // the router's default transition.
        getRouter().setRoot(RouterTransaction.with(new SignInController()));
    }

    /**
     * The delay is read from splash_start_delay, or is 500 ms when resources are null, before the
     * component is built. The cast throws ClassCastException unless the host is an AuthActivity.
     */
    @Override
    protected void onAttach(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        super.onAttach(context);
        Resources resources = getResources();
        this.splashDelay = resources != null ? (long) resources.getInteger(R.integer.splash_start_delay) : 500L;
        setComponent(DaggerAuthSubComponent.builder().authComponent(((AuthActivity) context).getAuthComponent()).build());
        getComponent().inject(this);
    }
}
