/*
 * Presenter for the blocked-user screen, attached to its view through BasePresenter; it holds only
 * an analytics tracker supplied at construction.
 */
package com.velvabex.blockedusers.presenter;

import com.velvabex.base.presentation.presenter.BasePresenter;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.blockedusers.contract.BlockedUsersContract;

import kotlin.jvm.internal.Intrinsics;

public final class BlockedUsersPresenter extends BasePresenter<BlockedUsersContract.View> implements BlockedUsersContract.Presenter {

    private final AnalyticsTracker analytics;

    public BlockedUsersPresenter(AnalyticsTracker analytics) {
        // A null tracker fails here at construction rather than at first use.
        Intrinsics.checkParameterIsNotNull(analytics, "analytics");
        this.analytics = analytics;
    }
}
