/*
 * Drives a main screen around promo data, a confirm request and a logout request. onStart fetches
 * promo info on the IO scheduler and stores its version and counter in preferences, and onResume
 * marks the stored version as shown. attachView reads these values to set the view's refreshing
 * state. onDestroy sends confirm, hiding progress on success or showing a mapped error otherwise.
 * onPause sends logout and, on either outcome, logs out locally and hides progress. All
 * subscriptions share the base disposables, which onStop clears.
 */
package com.velvabex.base.presentation.presenter;

import com.velvabex.base.R;
import com.velvabex.base.data.api.BaseApi;
import com.velvabex.base.data.api.DataSource;
import com.velvabex.base.data.api.PromoInfo;
import com.velvabex.base.data.utils.ApiException;
import com.velvabex.base.data.utils.RxErrorHandlingKt;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.contract.MainContract.MainPresenter;
import com.velvabex.base.presentation.contract.MainContract.MainView;
import com.velvabex.base.presentation.utils.ErrorReporter;
import com.velvabex.base.presentation.utils.PreferenceUtils;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;

public final class PromoPresenter extends BasePresenter<MainView> implements MainPresenter {

    private final DataSource promoApi;
    private final PreferenceUtils preferenceUtils;
    private final BaseApi baseApi;
    private final UserRepository userRepository;

    public PromoPresenter(DataSource mPromoApi, PreferenceUtils mPreferenceUtils,
                          BaseApi mBaseApi, UserRepository mUserRepository) {
        super();
        this.promoApi = mPromoApi;
        this.preferenceUtils = mPreferenceUtils;
        this.baseApi = mBaseApi;
        this.userRepository = mUserRepository;
    }

    @Override
    public void attachView(MainView view) {
        super.attachView(view);
        // If both checks pass, the second call wins. With counter 14, version 3 and shown 2,
        // refreshing is set true and then false. If neither passes, setRefreshing is not called.
        if (preferenceUtils.getPromoCounter() > 13) {
            view.setRefreshing(true);
        }
        if (preferenceUtils.getPromoVersion() > preferenceUtils.getShownPromoVersion()) {
            view.setRefreshing(false);
        }
    }

    @Override
    public void onStart() {
        // Both scheduling calls use the IO scheduler, so the preference writes run off the main
        // thread. Errors only reach the reporter and never the view.
        getDisposables().add(promoApi.getPromoInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<PromoInfo>() {
                    @Override
                    public final void accept(PromoInfo promoInfo) {
                        PreferenceUtils utils = preferenceUtils;
                        utils.savePromoVersion(promoInfo.getVersion());
                        utils.savePromoCounter(promoInfo.getCounter());
                    }
                }, LogErrorConsumer.INSTANCE));
    }

    @Override
    public void onStop() {
        // Overrides the base no-op hook to cancel pending work, such as an unfinished promo fetch.
        // clear leaves the container reusable for the next onStart.
        getDisposables().clear();
    }

    @Override
    public void onDestroy() {
        // Calls applyResultTransform with its default second argument instead of an explicit error
        // handler.
        getDisposables().add(RxErrorHandlingKt.subscribeSafely(
                RxErrorHandlingKt.applyResultTransform$default(baseApi.confirm(), null, 1, null),
                response -> {
                    confirmAndClose();
                    return Unit.INSTANCE;
                },
                throwable -> {
                    handleError(throwable);
                    return Unit.INSTANCE;
                }));
    }

    @Override
    public void loadData(String promo) {
        CharSequence sequence = (CharSequence) promo;
        // Null and empty codes are skipped, so a previously saved code is never overwritten with
        // nothing.
        if (!(sequence == null || sequence.length() == 0)) {
            preferenceUtils.savePromoCode(promo);
        }
    }

    @Override
    public void onPause() {
        // The local session is cleared whether or not the request succeeds
        getDisposables().add(RxErrorHandlingKt.subscribeSafely(
                RxErrorHandlingKt.applyResultTransform$default(baseApi.logout(), null, 1, null),
                response -> {
                    skipAndClose();
                    return Unit.INSTANCE;
                },
                throwable -> {
                    skipAndClose();
                    return Unit.INSTANCE;
                }));
    }

    private final void confirmAndClose() {
        ifViewAttached(ConfirmCloseAction.INSTANCE);
    }

    /**
     * The repository logout runs before and regardless of the view action, so local state changes
     * even when no view is attached.
     */
    private final void skipAndClose() {
        userRepository.logout();
        ifViewAttached(SkipCloseAction.INSTANCE);
    }

    /**
     * Reports the error first and then defers the message choice to ErrorMessageAction, which runs
     * only while a view is attached.
     */
    private final void handleError(Throwable throwable) {
        ErrorReporter.INSTANCE.report(throwable);
        ifViewAttached(new ErrorMessageAction(throwable));
    }

    @Override
    public void onResume() {
        // Makes the shown version equal the current one, so later attachView calls skip
        // setRefreshing(false) until onStart saves a newer version.
        preferenceUtils.setShownPromoVersion(preferenceUtils.getPromoVersion());
    }

    /**
     * Shared singleton error callback for the promo fetch; it only reports the error.
     */
    static final class LogErrorConsumer<T> implements Consumer<Throwable> {

        public static final LogErrorConsumer INSTANCE = new LogErrorConsumer();

        @Override
        public final void accept(Throwable it) {
            ErrorReporter errorReporter = ErrorReporter.INSTANCE;
            errorReporter.report(it);
        }
    }

    /**
     * Only hides progress, the same effect as SkipCloseAction, but kept as a separate singleton.
     */
    static final class ConfirmCloseAction<V> implements MvpBasePresenter.ViewAction<MainView> {

        public static final ConfirmCloseAction INSTANCE = new ConfirmCloseAction();

        @Override
        public final void run(MainView it) {
            it.hideProgress();
        }
    }

    static final class ErrorMessageAction<V> implements MvpBasePresenter.ViewAction<MainView> {

        final Throwable throwable;

        @Override
        public final void run(MainView it) {
            ApiException apiException = ApiException.Companion.fromThrowable(throwable);
            // Same mapping as LoginPresenter: errors that fromThrowable cannot map fall back to
            // internet_connection_error.
            int message = apiException != null ? apiException.getErrorMessageRes() : R.string.internet_connection_error;
            it.showErrorMessage(message);
        }

        ErrorMessageAction(Throwable throwable) {
            this.throwable = throwable;
        }
    }

    static final class SkipCloseAction<V> implements MvpBasePresenter.ViewAction<MainView> {

        public static final SkipCloseAction INSTANCE = new SkipCloseAction();

        @Override
        public final void run(MainView it) {
            it.hideProgress();
        }
    }

}
