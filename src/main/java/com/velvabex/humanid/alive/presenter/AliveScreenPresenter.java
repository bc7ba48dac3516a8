package com.velvabex.humanid.alive.presenter;

import com.c.a.a.b_2.a_2;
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

import io.reactivex.l;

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
        a(LoadingStartAction.instance);
        analytics.trackEvent("alive_btn");
        l<ApiResponse<Void>> resetTaxFlow =
                transactionUtils.getSilentTx2().g(request -> transactionUtils.validateTransaction(request, api.resetTax(request)));
        l<ApiResponse<Void>> securedFlow = RxErrorHandlingKt.applyResultTransform(resetTaxFlow, errorHandler);
        RxErrorHandlingKt.subscribeSafely(securedFlow, response -> {
                a(new a_2<PromoContract.PromoView>() {
                    @Override
                    public final void a(PromoContract.PromoView it) {
                        taxNotifier.notifyTaxReset();
                        it.setButtonEnabled(false);
                        it.setProgressVisible(true);
                        it.onClose();
                    }
                });
                return Unit.INSTANCE;
            },
                throwable -> {
                    ErrorReporter.INSTANCE.reportError(throwable);
                    AliveScreenPresenter.this.a(LoadingEndAction.instance);
                    return Unit.INSTANCE;
                });
    }

}
