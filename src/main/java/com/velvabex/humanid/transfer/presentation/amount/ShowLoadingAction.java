/*
 * A stateless view action, shared through INSTANCE, that turns on the search view's refresh
 * indicator; TransferListPresenter runs it just before loading profiles from the current tab's
 * source.
 */
package com.velvabex.humanid.transfer.presentation.amount;

import com.velvabex.humanid.transfer.presentation.contract.SearchContract;

final class ShowLoadingAction<V> implements com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction<SearchContract.SearchView> {

    public static final ShowLoadingAction INSTANCE = new ShowLoadingAction();

    @Override
    public final void run(SearchContract.SearchView it) {
        it.setRefreshing(true);
    }
}
