package com.velvabex.humanid.request;

import com.velvabex.base.data.request.EmailRequestBody;
import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.data.utils.RxErrorHandlingKt;
import com.velvabex.base.domain.model.User;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.presenter.BasePresenter;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.ErrorReporter;
import com.velvabex.humanid.account.data.api.SessionsApi;
import com.velvabex.humanid.contract.SignInContract;

import kotlin.m;

public final class FeedbackPresenter extends BasePresenter<SignInContract.SignInView>
        implements SignInContract.SignInPresenter {

    private final AnalyticsTracker analytics;
    private final SessionsApi nimApi;
    private final ErrorHandler errorHandler;
    private final String userEmail;

    public FeedbackPresenter(AnalyticsTracker analytics, SessionsApi mNimAPi, ErrorHandler mErrorHandler,
                      UserRepository mUserRepository) {
        this.analytics = analytics;
        nimApi = mNimAPi;
        errorHandler = mErrorHandler;
        User user = mUserRepository.getSavedUser();
        String email;
        if (user == null || (email = user.getEmail()) == null) {
            email = "";
        }
        userEmail = email;
    }

    @Override
    public void submitPhone(final String email) {
        boolean isEmailValid = email.length() > 0;
        if (!isEmailValid) {
            a(ShowEmailInvalidAction.instance);
        } else {
            a(ShowFeedbackSuccessAction.instance);
            getDisposables().a(RxErrorHandlingKt.subscribeSafely(RxErrorHandlingKt.applyResultTransform(nimApi
                    .requestPrivateDataLink(new EmailRequestBody(email)), errorHandler),
                    response -> {
                        onEmailSent(email);
                        return m.a;
                    },
                    throwable -> {
                        onError(throwable);
                        return m.a;
                    }));
        }
    }

    private final void onEmailSent(String email) {
        a(new ShowEmailSentAction(email));
    }

    private final void onError(Throwable e) {
        ErrorReporter.companion.report(e);
        a(new ShowFeedbackErrorAction(e));
    }

    @Override
    public void onRetry() {
        boolean isEmailNotEmpty = userEmail.length() > 0;
        if (isEmailNotEmpty) {
            a(new com.c.a.a.b_2.a_2<SignInContract.SignInView>() {
                @Override
                public final void a(SignInContract.SignInView it) {
                    it.showPhone(userEmail);
                }
            });
        }

    }
}
