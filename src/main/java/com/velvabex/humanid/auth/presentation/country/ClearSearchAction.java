package com.velvabex.humanid.auth.presentation.country;

import com.velvabex.humanid.auth.presentation.contract.ReferralContract;

import org.jetbrains.annotations.NotNull;

final class ClearSearchAction implements com.c.a.a.b_2.a_2<ReferralContract.ReferralView> {

    @Override
    public void a(@NotNull ReferralContract.ReferralView view) {
        view.onContinue();
    }
}
