package com.velvabex.gdpr.contract2;

import com.c.a.a.c_2;
import com.c.a.a.d;

import java.util.Map;

public interface GdprContract {

    interface View2 extends d {

        void showProgress(boolean loading);

        void showStatus(String title, Map<String, String> buttons);
    }

    interface Presenter extends c_2<View2> {

        void onAccept(String url);

        void onDecline(String infoUrl);
    }

}
