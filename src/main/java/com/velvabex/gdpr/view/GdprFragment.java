/*
 * Shows the consent page in a WebView created in code and routes the page's answers to the
 * presenter. onAttach reads the force-start flag from the arguments, formats gdpr_link with the
 * app version name and device language, and asks the presenter to load it; the presenter calls
 * back showStatus to load the URL with token headers. The page calls Android.postMessage, which
 * forwards its JSON to presenter.onDecline, whose reply ends in showProgress. onAttach relies on
 * presenter and mPreferenceUtils having been injected in onContextAvailable. Back first walks
 * WebView history; past its start it leaves, either finishing the activity or popping this
 * controller.
 */
package com.velvabex.gdpr.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velvabex.base.presentation.injection.component.ComponentMarker;
import com.velvabex.base.presentation.controller.base.BaseMvpController;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.base.presentation.view.BaseActivity;
import com.velvabex.base.R;
import com.velvabex.gdpr.contract2.GdprContract;
import com.velvabex.gdpr.di2.GdprComponent;
import com.velvabex.gdpr.di2.GdprComponentImpl;

import java.util.Locale;
import java.util.Map;

public final class GdprFragment
        extends BaseMvpController<GdprContract.View, GdprContract.Presenter, GdprComponent>
        implements GdprContract.View {

    /**
     * Read from the arguments in onAttach; when true, leaving the screen finishes the whole host
     * activity instead of popping this controller.
     */
    private boolean forceStart;

    public GdprFragment() {
    }

    /**
     * Null until onCreateView runs, which is why showStatus and handleBack check it first.
     */
    private WebView webView;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        this.webView = new WebView(inflater.getContext());
        this.webView.setBackgroundResource(com.velvabex.base.R.color.white);
        WebView view = this.webView;
        // -1 is MATCH_PARENT, so the WebView fills its container in both directions.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // Clearing the cache here and using cache mode 2 (LOAD_NO_CACHE) below makes every load
        // fetch the page from the network.
        view.clearCache(true);
        WebSettings gdprWebSettings = view.getSettings();
        // JavaScript must be on for the page to call the bridge registered below.
        gdprWebSettings.setJavaScriptEnabled(true);
        gdprWebSettings.setLoadWithOverviewMode(true);
        gdprWebSettings.setUseWideViewPort(true);
        gdprWebSettings.setDomStorageEnabled(true);
        gdprWebSettings.setCacheMode(2);
        // Exposes JsBridge to the page as the global object Android; only its @JavascriptInterface
        // methods are reachable from script.
        view.addJavascriptInterface(new JsBridge(), "Android");

        return (View) this.webView;
    }

    public final class JsBridge {

        @JavascriptInterface
        public final void postMessage(String gdpr, String json) {
            presenter.onDecline(json);
        }
    }

    @Override
    protected void onContextAvailable(Context context) {
        super.onContextAvailable(context);
        // The context must be a BaseActivity or the cast throws ClassCastException; injection has
        // to happen here because onAttach uses the presenter and mPreferenceUtils.
        setComponent(GdprComponentImpl.builder().appComponent(((BaseActivity) context).getComponent()).view(this).build());
        getComponent().inject(this);
    }

    @Override
    public void showStatus( String rulesUrl, Map<String, String> headers) {
        if (webView != null) {
            // The header map carries the token header, so the page request is made with it; if the
            // WebView is not created yet the call does nothing.
            webView.loadUrl(rulesUrl, headers);
        }
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        Bundle arguments = getArgs();
        // getBoolean yields false when the key is absent, so arguments built without newInstance
        // behave as not forced.
        forceStart = arguments.getBoolean("ARG_FORCE_START");
        String versionName = mPreferenceUtils.getVersionName();
        // If resources are unavailable the URL stays null and the controller removes itself
        // instead of loading anything.
        String baseUrl = getResources() != null ? getResources().getString(R.string.gdpr_link, new Object[]{versionName, Locale.getDefault().getLanguage()}) : null;

        if (baseUrl != null) {
            presenter.onAccept(baseUrl);
        } else {
            getRouter().popController(this);
        }
    }

    public PreferenceUtils mPreferenceUtils;

    @Override
    public boolean handleBack() {
        // Returning true always consumes the back press, whether it went back in page history or
        // left the screen.
        if (webView != null && webView.canGoBack()) {
            if (webView != null) {
                webView.goBack();
            }
        } else {
            showProgress(forceStart);
        }
        return true;
    }

    @Override
    public void showProgress(boolean forceStart) {
        // true finishes the host activity, if it still has one; false only pops this controller
        // from the router.
        if (forceStart) {
            Activity activity = getRouter().getActivity();
            if (activity != null) activity.finish();
        } else getRouter().popController(this);
    }

    public static GdprFragment newInstance() {
        // A mask of 1 sets bit 0, so newInstance$default replaces the passed false with true: this
        // no-arg factory always creates a fragment with forceStart true.
        return Companion.newInstance$default(Companion, false, 1, null);
    }

    public static final class Companion {
        // Uses true for forceStart when bit 0 of the mask is set
        public static GdprFragment newInstance$default(Companion companion, boolean forceStart, int mask, Object marker) {
            // With mask 0 the caller's forceStart value is kept; the marker argument is never
            // read.
            if ((mask & 1) != 0) {
                forceStart = true;
            }
            return companion.newInstance(forceStart);
        }

        public final GdprFragment newInstance(boolean forceStart) {
            GdprFragment gdprFragment = new GdprFragment();
            // The flag goes into the controller's argument bundle, where onAttach reads it back
            // under the same key.
            gdprFragment.getArgs().putBoolean("ARG_FORCE_START", forceStart);
            return gdprFragment;
        }

        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();
}
