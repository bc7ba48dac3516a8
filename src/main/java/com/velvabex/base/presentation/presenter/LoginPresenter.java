/*
 * Checks an email's validity and sends it to the auth API, reporting progress and results to an
 * attached view through Mosby view actions. openScreen must run before submit, because submit
 * relies on the flag openScreen stores rather than re-validating its own text. On success, loading
 * is hidden and the trimmed email is echoed to the view. On failure, the error is reported and the
 * view gets either the API's message or a connection error. The request joins the base
 * disposables, so detaching the view cancels it.
 */
package com.velvabex.base.presentation.presenter;

import com.velvabex.base.R;
import com.velvabex.base.data.api.BaseApi;
import com.velvabex.base.data.request.EmailRequestBody;
import com.velvabex.base.data.utils.ApiException;
import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.data.utils.RxErrorHandlingKt;
import com.velvabex.base.presentation.contract.ExtendedContract.ExtendedPresenter;
import com.velvabex.base.presentation.contract.ExtendedContract.ExtendedView;
import com.velvabex.base.presentation.utils.ErrorReporter;
import com.velvabex.base.presentation.utils.TextValidator;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class LoginPresenter extends BasePresenter<ExtendedView> implements ExtendedPresenter {

    /**
     * Written only by openScreen and false until then, so a submit before any openScreen always
     * shows the invalid-email error.
     */
    private boolean emailValid;
    private final BaseApi authApi;
    private final ErrorHandler errorHandler;

    public LoginPresenter(BaseApi mAuthApi, ErrorHandler mErrorHandler) {
        super();
        this.authApi = mAuthApi;
        this.errorHandler = mErrorHandler;
    }

    @Override
    public void openScreen(String email) {
        // Validates the text given here, which may differ from the text later passed to submit.
        this.emailValid = TextValidator.INSTANCE.isValidEmail((CharSequence) email);
    }

    @Override
    public void submit(String text) {
        CharSequence sequence = (CharSequence) text;
        // Empty text or a false flag both take the error branch. For example, submit("") shows
        // error_email_invalid even after a valid openScreen.
        if (!(sequence.length() == 0) && this.emailValid) {
            this.showLoading(true);
            String email = StringsKt.trim(sequence).toString();

            // The injected errorHandler is passed to applyResultTransform. The disposable from
            // subscribeSafely is added to the base container so detachView cancels the request.
            getDisposables().add(RxErrorHandlingKt.subscribeSafely(
                    RxErrorHandlingKt.applyResultTransform(authApi.sendEmail(new EmailRequestBody(email)), errorHandler),
                    response -> {
                        showLoading(false);
                        ifViewAttached(new MvpBasePresenter.ViewAction<ExtendedView>() {
                            @Override
                            public final void run(ExtendedView it) {
                                // Shows the email string itself rather than a string resource.
                                it.showMessage(email);
                            }
                        });
                        return Unit.INSTANCE;
                    },
                    throwable -> {
                        handleError(throwable);
                        return Unit.INSTANCE;
                    }));
        } else {
            this.showErrorMessage(R.string.error_email_invalid);
        }
    }

    private final void showLoading(boolean visible) {
        ifViewAttached(new ShowLoadingAction(visible));
    }

    private final void handleError(Throwable throwable) {
        ErrorReporter.INSTANCE.report(throwable);
        this.showLoading(false);
        // When fromThrowable returns null, the connection error goes through showMessage, which,
        // unlike showErrorMessage, does not call dismissLoading.
        ApiException apiException = ApiException.Companion.fromThrowable(throwable);
        if (apiException != null) {
            this.showErrorMessage(apiException.getErrorMessageRes());
        } else {
            this.showMessage(R.string.internet_connection_error);
        }

    }

    private final void showMessage(int messageRes) {
        ifViewAttached(new ShowMessageAction(messageRes));
    }

    private final void showErrorMessage(int messageRes) {
        ifViewAttached(new HideLoadingAndShowErrorAction(messageRes));
    }

    /**
     * Dismisses loading before showing the message, so the invalid-email path also clears any
     * loading indicator.
     */
    static final class HideLoadingAndShowErrorAction<V> implements MvpBasePresenter.ViewAction<ExtendedView> {

        final int messageRes;

        @Override
        public final void run(ExtendedView it) {
            it.dismissLoading();
            it.showMessageRes(messageRes);
        }

        HideLoadingAndShowErrorAction(int messageRes) {
            this.messageRes = messageRes;
        }
    }

    static final class ShowMessageAction<V> implements MvpBasePresenter.ViewAction<ExtendedView> {

        final int messageRes;

        @Override
        public final void run(ExtendedView it) {
            it.showMessageRes(messageRes);
        }

        ShowMessageAction(int messageRes) {
            this.messageRes = messageRes;
        }
    }

    /**
     * Forwards the flag to setVisible; showLoading(true) and showLoading(false) both go through
     * this action.
     */
    static final class ShowLoadingAction<V> implements MvpBasePresenter.ViewAction<ExtendedView> {

        final boolean visible;

        @Override
        public final void run(ExtendedView it) {
            it.setVisible(visible);
        }

        ShowLoadingAction(boolean visible) {
            this.visible = visible;
        }
    }

}
