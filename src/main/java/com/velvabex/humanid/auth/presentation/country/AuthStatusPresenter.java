/*
 * Decides, half a second after a view attaches, whether to let the view continue or to start
 * periodic updates: showLoading paced by user emissions, and showWelcome every five seconds. The
 * delayed check runs on a handler that detachView empties.
 */
package com.velvabex.humanid.auth.presentation.country;

import android.os.Handler;

import com.velvabex.base.data.utils.RxErrorHandlingKt;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.presenter.BasePresenter;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.humanid.auth.presentation.contract.ReferralContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public final class AuthStatusPresenter extends BasePresenter<ReferralContract.ReferralView>
        implements ReferralContract.ReferralPresenter {

    private final PreferenceUtils preferenceUtils;
    private final UserRepository userRepository;
    private final Handler handler;

    public AuthStatusPresenter(PreferenceUtils mPreferenceUtils, UserRepository mUserRepository) {
        preferenceUtils = mPreferenceUtils;
        userRepository = mUserRepository;
        // The no-argument Handler uses the looper of the thread that constructs the presenter.
        handler = new Handler();
    }

    @Override
    public void attachView(ReferralContract.ReferralView referralView) {
        super.attachView(referralView);
        handler.postDelayed(this::checkVerification, 500L);
    }

    /**
     * Zipping with a one-second interval releases users at most one per tick, so a burst of three
     * users reaches the view at one, two and three seconds.
     */
    private void subscribeToUser() {
        // 2 leaves the error handler at its default value
        getDisposables().add(RxErrorHandlingKt.subscribeSafely$default(userRepository.observeUser()
                .zipWith(Observable.interval(1L, TimeUnit.SECONDS), new CombineWithTick())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),
                user -> {
                    ifViewAttached(new ResetViewAction());
                    return Unit.INSTANCE;
                }, null, 2, null));
        // The refresh is requested after subscribing, so the user it produces is caught by the
        // stream above.
        userRepository.refreshUser();
    }


    private void checkVerification() {
        String phone = preferenceUtils.getPhone();
        // A null or empty saved phone, or an existing login, leaves nothing to verify, so the view
        // moves on.
        if (phone == null || phone.length() == 0 || userRepository.isLoggedIn()) {
            ifViewAttached(new ClearSearchAction());
        } else {
            subscribeToUser();
            // 2 leaves the error handler at its default value
            getDisposables().add(RxErrorHandlingKt.subscribeSafely$default(Observable.interval(5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread()),
                    tick -> {
                        ifViewAttached(new ShowVerifiedAction());
                        return Unit.INSTANCE;
                    }, null, 2, null));
        }
    }

    @Override
    public void detachView() {
        // Passing null drops every pending callback, so a checkVerification that has not yet run
        // never fires after detach.
        handler.removeCallbacksAndMessages(null);
        super.detachView();
    }
}
