package com.velvabex.humanid.promo.view;

import com.c.a.a.c_2;
import com.c.a.a.d;

public interface PromoContract {

    interface PromoView extends d {

        void setProgressVisible(boolean visible);

        void onClose();

        void setButtonEnabled(boolean enabled);
    }

    interface PromoPresenter extends c_2<PromoContract.PromoView> {

        void start();
    }
}
