package com.velvabex.gdpr.contract;

import com.c.a.a.c_2;
import com.c.a.a.d;

public interface GdprContract {

    interface GdprView extends d {
        void setConsentChecked(boolean isConsentChecked);

        void showLoading();

        void hideLoading();

        void showError(int errorMessageRes);

        void showTermsDialog();

        void closeScreen();
    }

    interface GdprPresenter extends c_2<GdprContract.GdprView> {
        void start();
    }

}
