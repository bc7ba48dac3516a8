/*
 * Drives the alive screen's single action. On start it puts the view into its busy state and logs
 * an analytics event. It then gets a request from getSilentTx2, sends it through resetTax, and has
 * validateTransaction check the result. The chain goes through applyResultTransform with the
 * injected ErrorHandler and is subscribed with subscribeSafely, which takes two callbacks. Success
 * notifies the session of the reset and closes the view; failure reports the throwable and closes
 * the view the same way, but without the session notice.
 */
package com.velvabex.humanid.alive.presenter;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.velvabex.base.crypto.TransactionService;
import com.velvabex.base.data.response.ApiResponse;
import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.data.utils.RxErrorHandlingKt;
import com.velvabex.base.presentation.presenter.BasePresenter;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.AppSession;
import com.velvabex.base.presentation.utils.ErrorReporter;
import com.velvabex.humanid.api.ResetTaxApi;
import com.velvabex.humanid.promo.view.PromoContract;

import io.reactivex.Observable;

import kotlin.Unit;

public final class AliveScreenPresenter extends BasePresenter<PromoContract.PromoView> implements PromoContract.PromoPresenter {

    private final AnalyticsTracker analytics;
    private final TransactionService transactionUtils;
    private final ResetTaxApi api;
    private final ErrorHandler errorHandler;
    private final AppSession taxNotifier;

    public AliveScreenPresenter(AnalyticsTracker analytics, TransactionService mTransactionUtils,
                                ResetTaxApi mApi, ErrorHandler mErrorHandler, AppSession mTaxNotifier) {
        this.analytics = analytics;
        this.transactionUtils = mTransactionUtils;
        this.api = mApi;
        this.errorHandler = mErrorHandler;
        this.taxNotifier = mTaxNotifier;
    }

    @Override
    public void start() {
        // Runs before the request is built, so the button is disabled and shows its loading
        // animation while the call is in flight.
        ifViewAttached(LoadingStartAction.instance);
        analytics.trackEvent("alive_btn");
        Observable<ApiResponse<Void>> resetTaxFlow =
                transactionUtils.getSilentTx2().flatMap(request -> transactionUtils.validateTransaction(request, api.resetTax(request)));
        Observable<ApiResponse<Void>> securedFlow = RxErrorHandlingKt.applyResultTransform(resetTaxFlow, errorHandler);
        RxErrorHandlingKt.subscribeSafely(securedFlow, response -> {
                ifViewAttached(new MvpBasePresenter.ViewAction<PromoContract.PromoView>() {
                    @Override
                    public final void run(PromoContract.PromoView it) {
                        taxNotifier.notifyTaxReset();
                        it.setButtonEnabled(false);
                        it.setProgressVisible(true);
                        it.onClose();
                    }
                });
                // Both callbacks are Kotlin function types that must return Unit, which is why
                // each ends with Unit.INSTANCE.
                return Unit.INSTANCE;
            },
                throwable -> {
                    ErrorReporter.INSTANCE.report(throwable);
                    AliveScreenPresenter.this.ifViewAttached(LoadingEndAction.instance);
                    return Unit.INSTANCE;
                });
    }

}
