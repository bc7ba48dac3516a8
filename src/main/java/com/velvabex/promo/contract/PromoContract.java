/*
 * Defines the MVP contract for the face-verification screen. The view renders states, asks for
 * permissions, shows photos and camera errors, and toggles progress. The presenter advances,
 * captures and restarts the flow.
 */
package com.velvabex.promo.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.velvabex.promo.presentation.PromoState;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface PromoContract {

    interface PromoView extends MvpView {
        void renderState(PromoState state);

        /**
         * The presenter passes the code to run once the requested permissions are granted as
         * onGranted.
         */
        void requestPermissions(String[] permissions, Function0<Unit> onGranted);

        void showPhoto(File photo);

        void showCameraError();

        void setProgressVisible(boolean visible);
    }

    interface PromoPresenter extends MvpPresenter<PromoView> {

        void proceed();

        void takePhoto();

        void restart();
    }
}
