/*
 * Checks a typed amount against the value from getRemainingTime(), builds and posts a transfer to
 * the selected profile, stores that recipient locally, and drives the amount screen's view states.
 * onProfileSelected stores the recipient. onAmountChanged toggles validity while the user types.
 * onSendClicked shows a busy state, parses and checks the amount, then chains getTxForUser into
 * validateTransaction around profilesApi.postNim. On success it writes the profile and a recent
 * entry on the io thread, then switches to the main thread to log analytics, call deductTax and
 * show completion. Failures go through showSendError, and rejected input goes through resetForm.
 */
package com.velvabex.humanid.transfer.presentation.amount;

import com.velvabex.base.crypto.TransactionRequest;
import com.velvabex.base.crypto.TransactionService;
import com.velvabex.base.data.response.ApiResponse;
import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.data.utils.RxErrorHandlingKt;
import com.velvabex.base.domain.db.ProfileDatabase;
import com.velvabex.base.domain.entity.RecentEntity;
import com.velvabex.base.domain.user.TaxTimer;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.ErrorReporter;
import com.velvabex.base.presentation.presenter.BasePresenter;
import com.velvabex.humanid.transfer.data.api.ProfileApi;
import com.velvabex.humanid.transfer.data.entity.Profile;
import com.velvabex.humanid.transfer.mapper.DomainProfileMapper;
import com.velvabex.humanid.transfer.presentation.contract.ProfileContract.ProfilePresenter;
import com.velvabex.humanid.transfer.presentation.contract.ProfileContract.ProfileView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.Date;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class SendNimsPresenter extends BasePresenter<ProfileView> implements ProfilePresenter {

    private final AnalyticsTracker analytics;
    private final ErrorHandler errorHandler;
    private final TaxTimer balanceRepository;
    private final ProfileApi profilesApi;
    private final TransactionService transactionUtils;
    private final ProfileDatabase profileDatabase;
    /**
     * Created in the constructor rather than injected; converts the selected Profile into the
     * entity stored by the profile DAO after a successful send.
     */
    private final DomainProfileMapper transferApi;
    /**
     * Recipient for onSendClicked, set only by onProfileSelected. It is read when the transaction
     * is built and again inside the success callbacks, so it must be set before a send starts.
     */
    private Profile profile;

    public final AnalyticsTracker getAnalytics() {
        return analytics;
    }

    public SendNimsPresenter(AnalyticsTracker analytics,
                             ErrorHandler mErrorHandler,
                             TaxTimer mBalanceRepository,
                             ProfileApi mProfilesApi,
                             TransactionService mTransactionUtils,
                             ProfileDatabase mProfileDb) {
        this.analytics = analytics;
        this.errorHandler = mErrorHandler;
        this.balanceRepository = mBalanceRepository;
        this.profilesApi = mProfilesApi;
        this.transactionUtils = mTransactionUtils;
        this.profileDatabase = mProfileDb;
        this.transferApi = new DomainProfileMapper();
    }

    @Override
    public void onSendClicked(final String amountText) {
        // The busy state goes up before any check. Every exit below then either keeps it while the
        // request is in flight or replaces it through resetForm or the result callbacks.
        ifViewAttached(ShowIdleStateAction.INSTANCE);
        long amount;
        try {
            // Text that is non-numeric, decimal, blank or outside the long range, such as "12a",
            // "1.5" or "99999999999999999999", lands in the catch and resets the form instead of
            // sending.
            amount = Long.parseLong(amountText);
        } catch (NumberFormatException e) {
            resetForm();
            return;
        }
        // Negative amounts and amounts above getRemainingTime() are rejected: with a remaining
        // value of 300, "250" proceeds while "301" or "-5" go to resetForm. Zero passes this
        // check.
        if (amount >= 0 && balanceRepository.getRemainingTime() >= amount) {
            // getTxForUser emits TransactionRequest values. concatMap posts each one in order,
            // waiting for the previous post to finish, and hands the post result to
            // validateTransaction together with the request.
            Observable<ApiResponse<Void>> txObservable = transactionUtils.getTxForUser(profile.getUserId(), amount)
                    .concatMap(new io.reactivex.functions.Function<TransactionRequest, Observable<ApiResponse<Void>>>() {
                        @Override
                        public final Observable<ApiResponse<Void>> apply(TransactionRequest it) {
                            return transactionUtils.validateTransaction(it, profilesApi.postNim(it));
                        }
                    });
            // The database writes in doOnNext run on the io scheduler, off the main thread. The
            // switch back to the main thread afterwards lets the success callback touch the view.
            Observable<ApiResponse<Void>> resultObservable = RxErrorHandlingKt.applyResultTransform(txObservable, errorHandler)
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .doOnNext(new io.reactivex.functions.Consumer<ApiResponse<Void>>() {
                        @Override
                        public final void accept(ApiResponse<Void> response) {
                            // Both the recipient profile and a recent entry stamped with the
                            // current time are stored for every emitted response, before the
                            // success callback runs.
                            profileDatabase.getProfileDao().insert(transferApi.toDomainProfile(profile));
                            profileDatabase.getRecentDao().insert(new RecentEntity(profile.getUserId(), new Date()));
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread());
            // Adding the subscription to the presenter's disposables ties its lifetime to the
            // presenter. The first callback handles each emitted response and the second handles
            // any error.
            getDisposables().add(RxErrorHandlingKt.subscribeSafely(resultObservable,
                    new Function1<ApiResponse<Void>, Unit>() {
                        @Override
                        public Unit invoke(ApiResponse<Void> response) {
                            handleSuccess(response);
                            return Unit.INSTANCE;
                        }

                        public final void handleSuccess(ApiResponse<Void> response) {
                            getAnalytics().sendEvent("send_nims", new Pair<>("value", true));
                            // The sent amount is deducted only here, after a response has arrived,
                            // so a failed send leaves the remaining value unchanged.
                            balanceRepository.deductTax(amount);
                            ifViewAttached(new com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction<ProfileView>() {
                                @Override
                                public final void run(ProfileView it) {
                                    it.setProgressVisible(false);
                                    it.setButtonEnabled(true);
                                    it.showTransferComplete(amount, profile.getNickName());
                                }
                            });
                        }
                    },
                    new Function1<Throwable, Unit>() {
                        @Override
                        public Unit invoke(Throwable throwable) {
                            handleError(throwable);
                            return Unit.INSTANCE;
                        }

                        public final void handleError(Throwable it) {
                            showSendError(it);
                        }
                    }));
        } else {
            resetForm();
        }
    }

    /**
     * Failure path: logs a send_nims event with value false, reports the throwable, then lets
     * ShowErrorAction restore the form and pick the message.
     */
    private final void showSendError(Throwable throwable) {
        analytics.sendEvent("send_nims", new Pair<>("value", false));
        ErrorReporter.INSTANCE.report(throwable);
        ifViewAttached(new ShowErrorAction(throwable));
    }

    @Override
    public void onProfileSelected(Profile profile) {
        this.profile = profile;
    }

    /**
     * Shared reject path for unparsable, negative or over-limit amounts. It shows the limit error
     * with the current remaining value and leaves the button disabled until the amount is edited
     * again.
     */
    private final void resetForm() {
        ifViewAttached(new com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction<ProfileView>() {
            @Override
            public final void run(ProfileView it) {
                it.showLimitError(balanceRepository.getRemainingTime());
                it.setButtonEnabled(false);
                it.setAmountValid(false);
                it.setProgressVisible(false);
            }
        });
    }

    @Override
    public void onAmountChanged(String amount) {
        // Blank text and exactly "0" are invalid. The check is textual, so "00" or "0.5" count as
        // valid here and are left to the parsing and limit checks in onSendClicked.
        boolean valid = !StringsKt.isBlank((CharSequence) amount) && !"0".equals(amount);
        ifViewAttached(new SetAmountValidAction(valid));
    }
}
