/*
 * Drives a key request for the attached view and turns the key manager's callbacks into view
 * calls. attachView registers this presenter as the key manager's listener and copies the saved
 * user's id and key flag. start() then shows the loading state and requests keys with those
 * values, so attachView must come first. The key manager answers through onComplete, which closes
 * the screen, or onError, which resets the view and reports the failure.
 */
package com.velvabex.blockchain.presenter.base;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.velvabex.base.R;
import com.velvabex.base.data.utils.ApiException;
import com.velvabex.base.domain.model.User;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.utils.ErrorReporter;
import com.velvabex.bckeys.KeyListener;
import com.velvabex.bckeys.NimKeyManager;
import com.velvabex.bckeys.exaptation.KeyException;
import com.velvabex.blockchainkit.securitybox.KeyType;
import com.velvabex.gdpr.contract.GdprContract;

public class BaseKeyPresenter<V extends GdprContract.GdprView> extends MvpBasePresenter<V>
        implements KeyListener {

    private final UserRepository userRepository;
    private final NimKeyManager keyHelper;

    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    private String userId;
    private boolean hasKey;

    public BaseKeyPresenter(UserRepository mUserRepository,
                            NimKeyManager mKeyHelper) {
        this.userRepository = mUserRepository;
        this.keyHelper = mKeyHelper;
    }

    @Override
    public void onError(final Exception exception) {
        ErrorReporter.INSTANCE.report(exception);

        // Every error first calls showLoading, which in BlockchainFragment stops the button's
        // progress and makes it clickable again. The KeyException code then picks the reaction,
        // and any code other than -7, -8, -9 or -11 shows nothing further.
        ifViewAttached(it -> {
            it.showLoading();
            if (exception instanceof KeyException) {
                switch (((KeyException) exception).getCode()) {
                    case -7:
                        it.showError(com.velvabex.base.R.string.screen_blockchain_error);
                        break;
                    case -8:
                    case -9:
                        it.showError(R.string.error_try_again_later);
                        break;
                    case -11:
                        it.showTermsDialog();
                        break;
                    default:
                        // ignore
                }
            } else {
                // Other failures show the message resource of the ApiException built from them, or
                // the connection error text when from() returns null.
                ApiException apiException = ApiException.Companion.from(exception);
                it.showError(apiException != null ? apiException.getErrorMessageRes() : R.string.internet_connection_error);
            }
        });
    }

    @Override
    public void onComplete() {
        ifViewAttached(NavigateToDashboardAction.INSTANCE);
    }

    @Override
    public void attachView(V view) {
        super.attachView(view);

        keyHelper.setListener(this);

        User user = userRepository.getSavedUser();
        // Without a saved user, userId and hasKey keep their current values and the view is told
        // consent is checked, which in BlockchainFragment finishes the hosting activity.
        if (user != null) {
            hasKey = user.hasKey();
            userId = user.getId();
        } else {
            view.setConsentChecked(true);
        }
    }

    protected void start() {
        ifViewAttached(LoadingAction.INSTANCE);
        // Requests the keys, with the last argument at its default value
        keyHelper.requestKeys(userId, hasKey, KeyType.NIM);
    }

    static final class NavigateToDashboardAction<V extends GdprContract.GdprView> implements MvpBasePresenter.ViewAction {
        public static final NavigateToDashboardAction INSTANCE = new NavigateToDashboardAction<>();

        @Override
        public final void run(Object it) {
            ((V) it).closeScreen();
        }
    }

    /**
     * Shared stateless action used by start(). It calls hideLoading, which in BlockchainFragment
     * starts the button's progress and disables it.
     */
    static final class LoadingAction<V extends GdprContract.GdprView> implements MvpBasePresenter.ViewAction {
        public static final LoadingAction INSTANCE = new LoadingAction<>();

        @Override
        public final void run(Object it) {
            ((V) it).hideLoading();
        }
    }
}
