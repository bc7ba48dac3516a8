/*
 * Drives the photo and continue screen for the saved user. Attaching a view shows that user's
 * photo. A continue click either opens the photo picker, closes the screen, or hands over to the
 * base class's start(). The user is read once from the repository at construction and kept for the
 * presenter's life, so later repository changes are not seen here.
 */
package com.velvabex.humanid.auth.presentation.country;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction;
import com.velvabex.base.domain.model.User;
import com.velvabex.base.domain.model.UserValidator;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.bckeys.NimKeyManager;
import com.velvabex.blockchainkit.securitybox.KeyType;
import com.velvabex.humanid.auth.presentation.contract.PhotoContract;
import com.velvabex.blockchain.presenter.base.BaseKeyPresenter;

/**
 * Key state presenter
 */
public final class BackupKeyPresenter extends BaseKeyPresenter<PhotoContract.PhotoView> implements PhotoContract.PhotoPresenter {

    private final User user;
    private final AnalyticsTracker analytics;
    /**
     * The same key manager instance that is passed to the base class, kept here to check for an
     * existing key on continue.
     */
    private final NimKeyManager keyHelper2;

    public BackupKeyPresenter(UserRepository mUserRepository,
                              AnalyticsTracker analytics,
                              NimKeyManager mKeyHelper) {
        super(mUserRepository, mKeyHelper);
        this.analytics = analytics;
        keyHelper2 = mKeyHelper;
        // Construction fails with NullPointerException when no user is saved, so the methods below
        // use user without a null check.
        final User user = mUserRepository.getSavedUser();
        if(user != null) {
            this.user = user;
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public void attachView(PhotoContract.PhotoView view) {
        super.attachView(view);
        view.showPhoto(user);
    }

    @Override
    public void onContinueClick() {
        // Nothing happens if no view is attached. A complete user with a nickname, a photo and a
        // stored key for their username closes the screen. A complete user missing any of the
        // three goes to start(), and an incomplete user gets the photo picker.
        ifViewAttached(new ViewAction<PhotoContract.PhotoView>() {
            @Override
            public void run(PhotoContract.PhotoView view) {
                if (UserValidator.isComplete(user)) {
                    analytics.trackEvent("r_continue");
                    // second parameter of hasKey left to its default value
                    if (user.hasNickname() && user.hasPhoto()
                            && keyHelper2.hasKey(user.getUsername(), KeyType.NIM)) {
                        view.closeScreen();
                    } else {
                        start();
                    }
                } else {
                    view.showPhotoPicker();
                }
            }
        });
    }
}
