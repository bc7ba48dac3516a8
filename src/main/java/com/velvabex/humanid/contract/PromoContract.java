/*
 * Pairs a paged view, which shows loading, a page number and a progress value, with a Mosby
 * presenter bound to it that moves between pages, skips or finishes.
 */
package com.velvabex.humanid.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface PromoContract {

    interface PromoView extends MvpView {

        void showLoading();

        void hideLoading();

        void showPage(int pageNumber);

        void showProgress(int progress);

    }

    interface PromoPresenter extends MvpPresenter<PromoView> {

        void nextPage();

        void previousPage();

        void skip();

        void finish();
    }

}
