/*
 * Runs the settings screen's account actions: each public method calls one sessions API endpoint,
 * adds the subscription to the presenter's disposables, and answers through view actions. Deleting
 * the account and signing out both log the user out, then hide loading. Fetching the session count
 * is guarded by a flag that drops overlapping calls. Every failure goes through showError.
 */
package com.velvabex.humanid.request;

import com.velvabex.base.data.utils.RxErrorHandlingKt;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.presenter.BasePresenter;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.ErrorReporter;
import com.velvabex.humanid.account.data.api.SessionsApi;
import com.velvabex.humanid.contract.PromoContract;

import kotlin.Unit;

public final class SettingsPresenter extends BasePresenter<PromoContract.PromoView> implements PromoContract.PromoPresenter {

    private final AnalyticsTracker analytics;
    private final SessionsApi nimApi;
    private final UserRepository userRepository;

    // Set while a sessions request is running so repeated calls are ignored
    private boolean deleteInProgress;

    public SettingsPresenter(AnalyticsTracker analytics, SessionsApi mNimAPi, UserRepository mUserRepository) {
        this.analytics = analytics;
        this.nimApi = mNimAPi;
        this.userRepository = mUserRepository;
    }

    @Override
    public void finish() {
        getDisposables().add(RxErrorHandlingKt.subscribeSafely(
                RxErrorHandlingKt.applyResultTransform(nimApi.deleteOtherSessions()),
                apiResponse -> {
                    // Code 0 makes ShowMessageAction call showLoading on the view rather than
                    // showProgress.
                    ifViewAttached(new ShowMessageAction(0));
                    return Unit.INSTANCE;
                },
                error -> {
                    showError(error);
                    return Unit.INSTANCE;
                }));
    }

    @Override
    public void nextPage() {
        // Drops the call while a count request is pending; both callbacks below clear the flag, so
        // a failed request does not block later calls.
        if (deleteInProgress) return;
        analytics.trackEvent("settings_delete_sessions");
        deleteInProgress = true;
        getDisposables().add(RxErrorHandlingKt.subscribeSafely(
                RxErrorHandlingKt.unwrapResultBody(nimApi.getSessionsCount()),
                sessionsResponse -> {
                    // A count of 0 makes ShowMessageAction show loading; any other count, for
                    // example 3, is passed on as showProgress(3).
                    showMessage(sessionsResponse.getSessions());
                    deleteInProgress = false;
                    return Unit.INSTANCE;
                },
                error -> {
                    showError(error);
                    deleteInProgress = false;
                    return Unit.INSTANCE;
                }));

    }

    @Override
    public void previousPage() {
        analytics.trackEvent("delete_account");
        getDisposables().add(RxErrorHandlingKt.subscribeSafely(
                RxErrorHandlingKt.applyResultTransform(nimApi.deleteUser()),
                apiResponse -> {
                    logoutAndClose();
                    return Unit.INSTANCE;
                },
                error -> {
                    showError(error);
                    return Unit.INSTANCE;
                }));
    }

    @Override
    public void skip() {
        analytics.trackEvent("settings_sign_out");
        getDisposables().add(RxErrorHandlingKt.subscribeSafely(
                RxErrorHandlingKt.applyResultTransform(nimApi.signOut()),
                apiResponse -> {
                    logoutAndClose();
                    return Unit.INSTANCE;
                },
                error -> {
                    showError(error);
                    return Unit.INSTANCE;
                }));
    }

    private void showMessage(int code) {
        ifViewAttached(new ShowMessageAction(code));
    }

    private void logoutAndClose() {
        // Logs out before the view action, which ifViewAttached runs only when a view is attached,
        // so the repository is cleared even with no view present.
        userRepository.logout();
        ifViewAttached(CloseAction.INSTANCE);
    }

    private void showError(Throwable e) {
        // Reports every error first, then shows it on the view if one is attached.
        ErrorReporter.INSTANCE.report(e);
        ifViewAttached(new ShowErrorAction(e));
    }
}
