package com.velvabex.humanid.transfer.presentation.amount;

import com.velvabex.humanid.transfer.presentation.contract.SearchContract;

final class ClearSearchAction<V> implements com.c.a.a.b_2.a_2<SearchContract.SearchView> {

    public static final ClearSearchAction INSTANCE = new ClearSearchAction();

    @Override
    public final void a(SearchContract.SearchView it) {
        it.showEmpty();
    }
}
