/*
 * Routes the first onboarding screen. A skip click without a saved token goes straight to phone
 * entry. With a token, it shows button progress, watches the user repository and starts a
 * five-second timer, keeping both streams in the presenter's disposables. A next click reads the
 * saved user and picks the next screen from that user's state. onStop clears the repository's
 * subscriptions.
 */
package com.velvabex.humanid.auth.presentation.country;

import android.text.TextUtils;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction;
import com.velvabex.base.data.utils.RxErrorHandlingKt;
import com.velvabex.base.domain.model.User;
import com.velvabex.base.domain.model.UserValidator;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.presenter.BasePresenter;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.blockchain.BlockchainClient;
import com.velvabex.blockchainkit.securitybox.KeyType;
import com.velvabex.humanid.auth.presentation.contract.OnboardingContract;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Start presenter
 */
public final class StartPresenter extends BasePresenter<OnboardingContract.OnboardingView> implements OnboardingContract.OnboardingPresenter {

    private final AnalyticsTracker analytics;
    private final UserRepository userRepository;
    private final PreferenceUtils preferenceUtils;
    private final BlockchainClient blockchainKit;

    public StartPresenter(AnalyticsTracker analytics,
                          UserRepository mUserRepository,
                          PreferenceUtils mPreferenceUtils,
                          BlockchainClient mBlockchainKit) {
        this.analytics = analytics;
        userRepository = mUserRepository;
        preferenceUtils = mPreferenceUtils;
        blockchainKit = mBlockchainKit;
    }

    @Override
    public void onSkipClicked() {
        final String token = preferenceUtils.getSavedToken();
        // TextUtils.isEmpty is true for both null and "", so a missing token and an empty token
        // take the same intro path.
        if (TextUtils.isEmpty(token)) {
            analytics.trackEvent("r_start");
            ifViewAttached(ShowIntroAction.instance);
        } else {
            ifViewAttached(ShowRetryAction.instance);
            // User updates and the timer run side by side. Each user emission opens sign-in and
            // each timer tick opens phone entry; neither stream stops the other.
            subscribeUser();
            // error callback left to its default value
            getDisposables()
                    .add(RxErrorHandlingKt.subscribeSafely$default(
                            Observable.interval(5L, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread()),
                            new TimerHandler(), null, 2, null));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Repository-side subscriptions are cleared whenever the view stops, in addition to
        // whatever the base class does.
        userRepository.clearSubscriptions();
    }

    @Override
    public void onNextClicked() {
        // With no saved user, the click does nothing.
        final User user = userRepository.getSavedUser();
        if(user != null) {
            ifViewAttached(new ViewAction<OnboardingContract.OnboardingView>() {
                @Override
                public void run(OnboardingContract.OnboardingView view) {
                    // An incomplete user goes to info entry. A complete user opens the dashboard
                    // only if the nickname, the photo and a stored key for the username are all
                    // present; otherwise the blockchain screen opens.
                    if (UserValidator.isComplete(user)) {
                        // second parameter of hasKey left to its default value
                        if (user.hasNickname() && user.hasPhoto()
                                && blockchainKit.hasKey(user.getUsername(), KeyType.NIM)) {
                            view.openDashboard();
                        } else {
                            view.openBlockchainScreen();
                        }
                    } else {
                        view.openEnterInfo();
                    }
                }
            });
        }
    }

    private class TimerHandler extends Lambda<Unit> implements Function1<Long, Unit> {

        @Override
        public Unit invoke(Long timer) {
            ifViewAttached(ShowNextStepAction.instance);
            return Unit.INSTANCE;
        }

        TimerHandler() {
            super(1);
        }
    }

    private void subscribeUser() {
        // error callback left to its default value
        getDisposables()
                .add(RxErrorHandlingKt.subscribeSafely$default(userRepository.observeUser()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()), new UserHandler(), null, 2, null));
        // The observer is attached before the refresh is requested. observeUser work runs on the
        // io scheduler and its results arrive on the main thread.
        userRepository.refreshUser();
    }

    private class UserHandler extends Lambda<Unit> implements Function1<User, Unit> {

        @Override
        public Unit invoke(User user) {
            ifViewAttached(ShowErrorAction.instance);
            return Unit.INSTANCE;
        }

        UserHandler() {
            super(1);
        }
    }

    private static final class ShowNextStepAction<V> implements ViewAction<OnboardingContract.OnboardingView> {

        /**
         * Each action class below is stateless and kept as one shared instance.
         */
        static final ShowNextStepAction instance = new ShowNextStepAction();

        @Override
        public void run(OnboardingContract.OnboardingView view) {
            view.hideButtonProgress();
            view.openSendPhone();
        }
    }

    private static final class ShowErrorAction<V> implements ViewAction<OnboardingContract.OnboardingView> {

        static final ShowErrorAction instance = new ShowErrorAction();

        @Override
        public void run(OnboardingContract.OnboardingView view) {
            view.openSignIn();
        }
    }

    private static final class ShowRetryAction<V> implements ViewAction<OnboardingContract.OnboardingView> {

        static final ShowRetryAction instance = new ShowRetryAction();

        @Override
        public void run(OnboardingContract.OnboardingView view) {
            view.showButtonProgress();
        }
    }

    private static final class ShowIntroAction<V> implements ViewAction<OnboardingContract.OnboardingView> {

        static final ShowIntroAction instance = new ShowIntroAction();

        @Override
        public void run(OnboardingContract.OnboardingView view) {
            view.openSendPhone();
        }
    }

}
