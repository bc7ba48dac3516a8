/*
 * Exposes the HelpRequestPresenter as a PhoneAuthPresenter; the cast throws ClassCastException
 * unless the presenter implements that interface.
 */
package com.velvabex.humanid.component;

import com.velvabex.humanid.contract.PhoneAuthContract;
import com.velvabex.humanid.request.HelpRequestPresenter;

public final class AuthModule {

    public final PhoneAuthContract.PhoneAuthPresenter provideView(HelpRequestPresenter presenter) {
        return (PhoneAuthContract.PhoneAuthPresenter) presenter;
    }

}
