/*
 * Declares the promo screen's MVP contract: the view can show progress, enable its button and
 * close, and the presenter exposes start.
 */
package com.velvabex.humanid.promo.view;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface PromoContract {

    interface PromoView extends MvpView {

        void setProgressVisible(boolean visible);

        void onClose();

        void setButtonEnabled(boolean enabled);
    }

    interface PromoPresenter extends MvpPresenter<PromoContract.PromoView> {

        void start();
    }
}
