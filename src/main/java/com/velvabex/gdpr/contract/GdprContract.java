/*
 * Mosby MVP contract for a consent screen: the view toggles consent, shows loading, shows an error
 * by string resource id, opens a terms dialog and closes, while the presenter has only start.
 */
package com.velvabex.gdpr.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface GdprContract {

    interface GdprView extends MvpView {
        void setConsentChecked(boolean isConsentChecked);

        void showLoading();

        void hideLoading();

        void showError(int errorMessageRes);

        void showTermsDialog();

        void closeScreen();
    }

    interface GdprPresenter extends MvpPresenter<GdprContract.GdprView> {
        void start();
    }

}
