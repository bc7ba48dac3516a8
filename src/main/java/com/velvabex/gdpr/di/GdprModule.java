/*
 * Exposes a BlockchainPresenter as a GdprPresenter by casting; an instance that does not implement
 * that interface throws ClassCastException.
 */
package com.velvabex.gdpr.di;

import com.velvabex.gdpr.contract.GdprContract;
import com.velvabex.blockchain.presenter.BlockchainPresenter;

public final class GdprModule {

    public final GdprContract.GdprPresenter providePresenter(BlockchainPresenter gdprPresenter) {
        return (GdprContract.GdprPresenter) gdprPresenter;
    }

}
