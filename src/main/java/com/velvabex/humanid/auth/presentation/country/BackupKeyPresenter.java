package com.velvabex.humanid.auth.presentation.country;

import com.c.a.a.b_2.a_2;
import com.velvabex.base.domain.model.User;
import com.velvabex.base.domain.model.UserValidator;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.bckeys.KeyHelper;
import com.velvabex.humanid.auth.presentation.contract.PhotoContract;
import com.velvabex.blockchain.presenter.base.BaseKeyPresenter;

/**
 * Key state presenter
 */
public final class BackupKeyPresenter extends BaseKeyPresenter<PhotoContract.PhotoView> implements PhotoContract.PhotoPresenter {

    private final User user;
    private final AnalyticsTracker analytics;
    private final KeyHelper keyHelper2;

    public BackupKeyPresenter(UserRepository mUserRepository,
                              AnalyticsTracker analytics,
                              KeyHelper mKeyHelper) {
        super(mUserRepository, mKeyHelper);
        this.analytics = analytics;
        keyHelper2 = mKeyHelper;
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
    public void onPhotoClicked() {
        performOnView(new a_2<PhotoContract.PhotoView>() {
            @Override
            public void a(PhotoContract.PhotoView view) {
                if (UserValidator.isComplete(user)) {
                    analytics.trackEvent("r_continue");
                    // second parameter of hasKey left to its default value
                    if (user.hasNickname() && user.hasPhoto()
                            && KeyHelper.hasKey$default(keyHelper2, user.getUsername(), null, 2, null)) {
                        view.showTermsDialog();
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
