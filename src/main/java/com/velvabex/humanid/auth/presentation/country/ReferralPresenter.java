/*
 * Handles the referral-code screen. It pre-fills the field, enables applying once the text is
 * longer than three characters, checks a trimmed code against the auth API, and then either stores
 * and returns the code or shows an error. Results come back through OnResponse or OnError, which
 * call applyInvite or showError. Every view update goes through ifViewAttached, so results that
 * arrive after the view is detached are dropped.
 */
package com.velvabex.humanid.auth.presentation.country;

import android.text.TextUtils;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction;
import com.velvabex.base.data.utils.ApiException;
import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.data.utils.RxErrorHandlingKt;
import com.velvabex.base.presentation.presenter.BasePresenter;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.ErrorReporter;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.base.R;
import com.velvabex.humanid.auth.data.api.AuthApi;
import com.velvabex.humanid.auth.data.response.CheckReferralCodeResponse;
import com.velvabex.humanid.auth.presentation.contract.NicknameContract;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Referral code presenter
 */
public final class ReferralPresenter extends BasePresenter<NicknameContract.NicknameView> implements NicknameContract.NicknamePresenter {

    public static final Companion Companion = new Companion(null);

    private final AnalyticsTracker analytics;
    private final AuthApi authApi;
    private final PreferenceUtils preferenceUtils;
    private final ErrorHandler errorHandler;

    public ReferralPresenter(AnalyticsTracker analytics,
                             AuthApi mAuthApi,
                             PreferenceUtils mPreferenceUtils,
                             ErrorHandler mErrorHandler) {
        this.analytics = analytics;
        authApi = mAuthApi;
        preferenceUtils = mPreferenceUtils;
        errorHandler = mErrorHandler;
    }

    @Override
    public void attachView(NicknameContract.NicknameView view) {
        super.attachView(view);
        // The field is pre-filled with whatever getSavedNickname() returns.
        view.showSavedCode(preferenceUtils.getSavedNickname());
    }

    public final AnalyticsTracker getAnalytics() {
        return analytics;
    }

    @Override
    public void onApplyClicked(String referralCode) {
        // Leading and trailing whitespace is removed before the request and before saving; for
        // example, "  abc12 " is sent and stored as "abc12".
        final String code = StringsKt.trim((CharSequence) referralCode).toString();
        // The subscription is kept in the presenter's disposables. A response body goes to
        // OnResponse together with the trimmed code, and an error goes to OnError.
        getDisposables().add(
                RxErrorHandlingKt.subscribeSafely(
                        RxErrorHandlingKt.unwrapResultBody(authApi.checkRefCode(code), errorHandler),
                        new OnResponse(code), new OnError())
        );
    }

    private final void showError(final Throwable error) {
        // Every failure is reported and counted as a wrong invite before the view, if one is
        // attached, shows it.
        ErrorReporter.INSTANCE.report(error);
        getAnalytics().trackEvent("wrongInvite");
        ifViewAttached(new ShowErrorAction(error));
    }

    private void applyInvite(final CheckReferralCodeResponse response, final String code) {
        ifViewAttached(new ViewAction<NicknameContract.NicknameView>() {
            @Override
            public void run(NicknameContract.NicknameView view) {
                // A response can arrive without error but with no user id. A null or empty id
                // counts as an invalid code; only a non-empty id saves the code as the promo code
                // and closes the screen with it.
                if (TextUtils.isEmpty(response.getUserId())) {
                    getAnalytics().trackEvent("wrongInvite");
                    view.showCodeError(R.string.screen_referral_code_invalid_referral_code);
                } else {
                    preferenceUtils.savePromoCode(code);
                    view.closeWithCode(code);
                    getAnalytics().trackEvent("acceptInvite");
                }
            }
        });
    }

    @Override
    public void onCodeChanged(CharSequence s) {
        ifViewAttached(new CodeLengthAction(s));
    }

    @Override
    public void onSkipClicked() {
        getAnalytics().trackEvent("skipInvite");
        ifViewAttached(SkipAction.instance);
    }

    private static final class CodeLengthAction<V> implements ViewAction<NicknameContract.NicknameView> {

        @Override
        public void run(NicknameContract.NicknameView view) {
            // A null sequence counts as length 0. The raw length is used, so "ab  " (4 characters)
            // enables applying even though it trims to "ab".
            int codeLength = sequence != null ? sequence.length() : 0;
            view.setCodeValid(codeLength > 3);
        }

        private final CharSequence sequence;

        CodeLengthAction(CharSequence charSequence) {
            sequence = charSequence;
        }
    }

    private static final class SkipAction<V> implements ViewAction<NicknameContract.NicknameView> {

        /**
         * The action is stateless, so one shared instance is reused for every skip.
         */
        static final SkipAction instance = new SkipAction();

        @Override
        public void run(NicknameContract.NicknameView view) {
            view.closeWithCode(null);
        }
    }

    private static final class ShowErrorAction<V> implements ViewAction<NicknameContract.NicknameView> {

        @Override
        public void run(NicknameContract.NicknameView view) {
            view.setProgressVisible(false);
            ApiException apiException = ApiException.Companion.fromThrowable(error);
            // An error that converts to ApiException shows that exception's own message resource.
            // Anything else, where fromThrowable gives null, shows the generic internet connection
            // error. Progress is hidden first in both cases.
            view.showCodeError(apiException != null ? apiException.getErrorMessageRes() : com.velvabex.base.R.string.internet_connection_error);
        }

        private final Throwable error;

        ShowErrorAction(Throwable th) {
            error = th;
        }
    }

    /**
     * One-argument function object passed as the error callback; it forwards to the outer
     * showError.
     */
    private class OnError extends Lambda<Unit> implements Function1<Throwable, Unit> {

        @Override
        public Unit invoke(Throwable it) {
            ReferralPresenter.this.showError(it);
            return Unit.INSTANCE;
        }

        OnError() {
            super(1);
        }
    }

    /**
     * Success callback that carries the trimmed code captured at request time, so the code saved
     * and returned is the one that was checked, not the current field text.
     */
    private class OnResponse extends Lambda<Unit> implements Function1<CheckReferralCodeResponse, Unit> {

        @Override
        public Unit invoke(CheckReferralCodeResponse it) {
            ReferralPresenter.this.applyInvite(it, code);
            return Unit.INSTANCE;
        }

        final String code;

        OnResponse(String str) {
            super(1);
            code = str;
        }
    }

    /**
     * Empty holder with no members; the marker-taking constructor exists only so the static field
     * can reach the private constructor.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
