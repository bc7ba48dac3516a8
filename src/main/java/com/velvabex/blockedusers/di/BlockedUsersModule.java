/*
 * Dagger module that exposes the concrete blocked-users presenter as the contract's presenter type
 * and rejects a null argument.
 */
package com.velvabex.blockedusers.di;

import com.velvabex.blockedusers.contract.BlockedUsersContract;
import com.velvabex.blockedusers.presenter.BlockedUsersPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class BlockedUsersModule {

    public final BlockedUsersContract.Presenter providePresenter(BlockedUsersPresenter presenter) {
        Intrinsics.checkParameterIsNotNull(presenter, "presenter");
        return presenter;
    }
}
