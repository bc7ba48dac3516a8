/*
 * Presenter for a SignInContract view that requests a private-data link by email. submitPhone only
 * checks that the email is non-empty, puts the view into loading, then calls
 * SessionsApi.requestPrivateDataLink through the shared result transform and error handler.
 * Success and failure each become view actions, and the subscription is added to the base
 * presenter's disposables. onRetry fills the view with the saved user's email when one was found
 * at construction.
 */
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

import kotlin.Unit;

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
        // The saved email is read once, here; a missing user or a null email leaves an empty
        // string, which onRetry treats as nothing to show.
        User user = mUserRepository.getSavedUser();
        String email;
        if (user == null || (email = user.getEmail()) == null) {
            email = "";
        }
        userEmail = email;
    }

    @Override
    public void submitPhone(final String email) {
        // Any non-empty string passes, so "x" is accepted and no format check is made here; a null
        // argument would throw on length().
        boolean isEmailValid = email.length() > 0;
        if (!isEmailValid) {
            ifViewAttached(ShowEmailInvalidAction.instance);
        } else {
            // In spite of its name, this action only sets the view to loading, and it does so
            // before the request is sent.
            ifViewAttached(ShowFeedbackSuccessAction.instance);
            // Adding the subscription to getDisposables ties the request to the presenter's
            // disposable set; each callback returns Unit because the Kotlin helpers take Kotlin
            // functions.
            getDisposables().add(RxErrorHandlingKt.subscribeSafely(RxErrorHandlingKt.applyResultTransform(nimApi
                    .requestPrivateDataLink(new EmailRequestBody(email)), errorHandler),
                    response -> {
                        onEmailSent(email);
                        return Unit.INSTANCE;
                    },
                    throwable -> {
                        onError(throwable);
                        return Unit.INSTANCE;
                    }));
        }
    }

    private final void onEmailSent(String email) {
        ifViewAttached(new ShowEmailSentAction(email));
    }

    private final void onError(Throwable e) {
        // The error is reported first and then shown, so reporting happens even when no view is
        // attached.
        ErrorReporter.INSTANCE.report(e);
        ifViewAttached(new ShowFeedbackErrorAction(e));
    }

    @Override
    public void onRetry() {
        boolean isEmailNotEmpty = userEmail.length() > 0;
        if (isEmailNotEmpty) {
            ifViewAttached(new com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction<SignInContract.SignInView>() {
                @Override
                public final void run(SignInContract.SignInView it) {
                    it.showPhone(userEmail);
                }
            });
        }

    }
}
