/*
 * View action that hands a stored email to the view's sendPhone. HelpRequestPresenter creates it
 * only with a non-blank saved email.
 */
package com.velvabex.humanid.request;

import com.velvabex.humanid.contract.PhoneAuthContract;

import kotlin.jvm.internal.Intrinsics;

final class SetEmailAction<V> implements com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction<PhoneAuthContract.PhoneAuthView> {
    final String email;

    @Override
    public final void run(PhoneAuthContract.PhoneAuthView it) {
        String value = email;
        // A null email throws a NullPointerException through Intrinsics.throwNpe and never reaches
        // the view.
        if (value == null) {
            Intrinsics.throwNpe();
        }

        it.sendPhone(value);
    }

    SetEmailAction(String email) {
        this.email = email;
    }
}
