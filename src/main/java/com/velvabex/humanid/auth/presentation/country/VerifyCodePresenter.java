/*
 * Presenter for the SMS code step. It sends the entered code with the stored request id. On
 * success it saves the session and routes the view to one of four next screens: dashboard,
 * blockchain setup, info entry, or info entry with GDPR. On failure it reports the error, ends the
 * verifying state and shows a message. requestId and phoneNumber come from their setters and must
 * be set before verifyCode or resendCode. A successful resend replaces requestId. Subscriptions go
 * into the base presenter's disposables.
 */
package com.velvabex.humanid.auth.presentation.country;

import com.velvabex.base.R;
import com.velvabex.base.data.utils.ApiException;
import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.data.utils.RxErrorHandlingKt;
import com.velvabex.base.domain.model.User;
import com.velvabex.base.domain.model.UserValidator;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.presenter.BasePresenter;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.ErrorReporter;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.blockchain.BlockchainClient;
import com.velvabex.blockchainkit.securitybox.KeyType;
import com.velvabex.humanid.auth.data.api.AuthApi;
import com.velvabex.humanid.auth.data.request.CodeRequest;
import com.velvabex.humanid.auth.data.request.PhoneRequest;
import com.velvabex.humanid.auth.data.response.CodeResponse;
import com.velvabex.humanid.auth.presentation.contract.CodeEntryContract;

import kotlin.Unit;

public final class VerifyCodePresenter extends BasePresenter<CodeEntryContract.CodeEntryView> implements CodeEntryContract.CodeEntryPresenter {

    private final AnalyticsTracker analytics;
    private final AuthApi authApi;
    private final PreferenceUtils preferenceUtils;
    private final UserRepository userRepository;
    private final ErrorHandler errorHandler;
    private final BlockchainClient blockchain;

    /**
     * Links a typed code to the SMS send that produced it. It is null until setRequestId or a
     * successful resend.
     */
    private String requestId;
    private String phoneNumber;

    public VerifyCodePresenter(AnalyticsTracker analytics,
                               AuthApi mAuthApi,
                               PreferenceUtils mPreferenceUtils,
                               UserRepository mUserRepository,
                               ErrorHandler mErrorHandler,
                               BlockchainClient mBlockchain) {
        this.analytics = analytics;
        this.authApi = mAuthApi;
        this.preferenceUtils = mPreferenceUtils;
        this.userRepository = mUserRepository;
        this.errorHandler = mErrorHandler;
        this.blockchain = mBlockchain;
    }

    @Override
    public void verifyCode(final String code) {
        // Only handleError sets this back to false. The success path leaves it on while it routes
        // to the next screen.
        ifViewAttached(v -> v.setVerifying(true));
        // The subscription is held in the base presenter's disposables. Both callbacks return
        // Unit.INSTANCE because they are Kotlin function types called from Java.
        getDisposables().add(
                RxErrorHandlingKt.subscribeSafely(
                        RxErrorHandlingKt.unwrapResultBody(authApi.verifyCode(new CodeRequest(requestId, code)), errorHandler),
                        v -> {
                            analytics.track("sms_code_passed");
                            handleConfirmation(v);
                            return Unit.INSTANCE;
                        }, e -> {
                            handleError(e);
                            return Unit.INSTANCE;
                        })
        );
    }

    /**
     * Shared by verify and resend failures. The error is always reported. The view is updated only
     * if one is attached. The message is the API error's resource when fromThrowable recognises
     * the throwable, otherwise the generic internet connection error.
     */
    private void handleError(Throwable e) {
        ErrorReporter.INSTANCE.report(e);
        ifViewAttached(view -> {
            view.setVerifying(false);
            ApiException apiException = ApiException.Companion.fromThrowable(e);
            view.showCodeError(apiException != null
                    ? apiException.getErrorMessageRes()
                    : R.string.internet_connection_error);
        });
    }

    /**
     * Every success stores the session id and marks the user logged in before routing. If the
     * response has a user, it is saved. A valid user goes on to the blockchain key check, and an
     * invalid one goes to info entry. With no user, a User holding only the response's id is
     * stored and the view opens info entry with GDPR.
     */
    private void handleConfirmation(CodeResponse codeResponse) {
        preferenceUtils.setSessionId(codeResponse.getSessionId());
        userRepository.setLoggedIn();

        if (codeResponse.getUser() != null) {
            User user = userRepository.saveBaseUser(codeResponse.getUser());
            if (UserValidator.isValid(user)) {
                checkBlockchain(user.getUsername());
            } else {
                ifViewAttached(CodeEntryContract.CodeEntryView::openEnterInfo);
            }
        } else {
            userRepository.updateUser(new User(codeResponse.getUserId()));
            ifViewAttached(CodeEntryContract.CodeEntryView::openEnterInfoAndGdpr);
        }
    }

    private void checkBlockchain(String username) {
        // If a NIM key already exists for this username, the user goes straight to the dashboard.
        // Otherwise the blockchain screen opens.
        if (blockchain.hasKey(username, KeyType.NIM)) {
            ifViewAttached(CodeEntryContract.CodeEntryView::openDashboard);
        } else {
            openBlockchainScreen();
        }
    }

    private void openBlockchainScreen() {
        ifViewAttached(CodeEntryContract.CodeEntryView::openBlockchainScreen);
    }

    @Override
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void resendCode() {
        // The countdown starts before the request, so it runs even when sending fails. A failure
        // goes through handleError, which also turns off the verifying state and shows the code
        // error.
        ifViewAttached(CodeEntryContract.CodeEntryView::startResendCountdown);
        analytics.track("r_resend_code");
        getDisposables().add(RxErrorHandlingKt.subscribeSafely(
                RxErrorHandlingKt.unwrapResultBody(authApi.sendSms(new PhoneRequest(phoneNumber)), errorHandler),
                v -> {
                    // The next verifyCode sends this new id, pairing the code with the latest SMS.
                    requestId = v.getRequestId();
                    return Unit.INSTANCE;
                }, e -> {
                    handleError(e);
                    return Unit.INSTANCE;
                }));
    }

}
