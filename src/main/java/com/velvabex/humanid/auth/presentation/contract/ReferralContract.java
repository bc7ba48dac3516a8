package com.velvabex.humanid.auth.presentation.contract;

import com.c.a.a.c_2;
import com.c.a.a.d;

public interface ReferralContract {

    interface ReferralView extends d {

        void openNextScreen();

        void showInvalidCode();


        void showProgress();
    }

    interface ReferralPresenter extends c_2<ReferralView> {
    }
}
