/*
 * Pairs an MVP view that toggles progress and shows a title with a map of buttons, and a presenter
 * handling accept and decline, each given a URL.
 */
package com.velvabex.gdpr.contract2;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.Map;

public interface GdprContract {

    interface View extends MvpView {

        void showProgress(boolean loading);

        void showStatus(String title, Map<String, String> buttons);
    }

    interface Presenter extends MvpPresenter<View> {

        void onAccept(String url);

        void onDecline(String infoUrl);
    }

}
