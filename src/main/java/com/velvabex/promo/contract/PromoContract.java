package com.velvabex.promo.contract;

import com.c.a.a.c_2;
import com.c.a.a.d;
import com.velvabex.promo.presentation.PromoState;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface PromoContract {

    interface PromoView extends d {
        void renderState(PromoState state);

        void requestPermissions(String[] permissions, Function0<Unit> onGranted);

        void showPhoto(File photo);

        void showCameraError();

        void setProgressVisible(boolean visible);
    }

    interface PromoPresenter extends c_2<PromoView> {

        void proceed();

        void takePhoto();

        void restart();
    }
}
