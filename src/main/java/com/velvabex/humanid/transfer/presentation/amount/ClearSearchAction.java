/*
 * A stateless view action, shared through INSTANCE, that tells a search view to show its empty
 * state; TransferListPresenter runs it before starting a new search load.
 */
package com.velvabex.humanid.transfer.presentation.amount;

import com.velvabex.humanid.transfer.presentation.contract.SearchContract;

final class ClearSearchAction<V> implements com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction<SearchContract.SearchView> {

    public static final ClearSearchAction INSTANCE = new ClearSearchAction();

    @Override
    public final void run(SearchContract.SearchView it) {
        it.showEmpty();
    }
}
