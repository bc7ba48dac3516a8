/*
 * A presenter for the profile list view that keeps the AnalyticsTracker handed to its constructor
 * and declares no methods of its own, so all its behaviour comes from BasePresenter.
 */
package com.velvabex.humanid.transfer.presentation.amount;

import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.presenter.BasePresenter;
import com.velvabex.humanid.transfer.presentation.contract.ProfileListContract;

public final class AnalyticsOnlyPresenter extends BasePresenter<ProfileListContract.ProfileListView> implements ProfileListContract.ProfileListPresenter {

    private final AnalyticsTracker analytics;

    public AnalyticsOnlyPresenter(AnalyticsTracker analytics) {
        this.analytics = analytics;
    }
}
