package com.velvabex.humanid.contract;

import com.c.a.a.d;

public interface PromoContract {

    interface PromoView extends d {

        void showLoading();

        void hideLoading();

        void showPage(int pageNumber);

        void showProgress(int progress);

    }

    interface PromoPresenter extends com.c.a.a.c_2<PromoView> {

        void nextPage();

        void previousPage();

        void skip();

        void finish();
    }

}
