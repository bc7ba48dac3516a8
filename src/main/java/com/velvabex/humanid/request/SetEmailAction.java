package com.velvabex.humanid.request;

import com.velvabex.humanid.contract.PhoneAuthContract;

import kotlin.e.b.i;

final class SetEmailAction<V> implements com.c.a.a.b_2.a_2<PhoneAuthContract.PhoneAuthView> {
    final String email;

    @Override
    public final void a(PhoneAuthContract.PhoneAuthView it) {
        String value = email;
        if (value == null) {
            i.a();
        }

        it.sendPhone(value);
    }

    SetEmailAction(String email) {
        this.email = email;
    }
}
