package com.velvabex.humanid.auth.presentation.contract;

import com.c.a.a.c_2;
import com.velvabex.base.domain.model.User;

public interface PhotoContract {

    interface PhotoView extends com.velvabex.gdpr.contract.GdprContract.GdprView {

        void openPhotoPicker();

        void onUserUpdated(User user);
    }

    interface PhotoPresenter extends c_2<PhotoView> {

        void onChoosePhotoClicked();
    }
}
