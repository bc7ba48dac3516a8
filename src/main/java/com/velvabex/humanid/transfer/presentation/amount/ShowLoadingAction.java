package com.velvabex.humanid.transfer.presentation.amount;

import com.velvabex.humanid.transfer.presentation.contract.SearchContract;

final class ShowLoadingAction<V> implements com.c.a.a.b_2.a_2<SearchContract.SearchView> {

    public static final ShowLoadingAction INSTANCE = new ShowLoadingAction();

    @Override
    public final void a(SearchContract.SearchView it) {
        it.setRefreshing(true);
    }
}
