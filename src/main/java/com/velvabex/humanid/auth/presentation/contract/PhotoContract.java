/*
 * Pairs a photo view, built on the GDPR view contract, that opens a picker and shows a User's
 * photo, with a presenter that only handles the continue click.
 */
package com.velvabex.humanid.auth.presentation.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.velvabex.base.domain.model.User;

public interface PhotoContract {

    interface PhotoView extends com.velvabex.gdpr.contract.GdprContract.GdprView {

        void showPhotoPicker();

        void showPhoto(User user);
    }

    interface PhotoPresenter extends MvpPresenter<PhotoView> {

        void onContinueClick();
    }
}
