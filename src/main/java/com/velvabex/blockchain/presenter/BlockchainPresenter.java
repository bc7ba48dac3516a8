/*
 * Reuses the key flow of its base and starts it automatically: attaching a view posts a delayed
 * start() on a handler, and detaching removes that callback before the view is released.
 */
package com.velvabex.blockchain.presenter;

import android.os.Handler;

import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.bckeys.NimKeyManager;
import com.velvabex.gdpr.contract.GdprContract;
import com.velvabex.blockchain.presenter.base.BaseKeyPresenter;

public final class BlockchainPresenter extends BaseKeyPresenter<GdprContract.GdprView>
        implements GdprContract.GdprPresenter {

    private final Handler uiHandler = new Handler();

    public BlockchainPresenter(UserRepository mUserRepository,
                               NimKeyManager mKeyHelper) {
        super(mUserRepository, mKeyHelper);
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void attachView(GdprContract.GdprView view) {
        super.attachView(view);
        // Starts the key request shortly after the view has been attached
        uiHandler.postDelayed(BlockchainPresenter.this::start, 100L);
    }

    @Override
    public void detachView() {
        // Cancels a start() that is still pending, so no key request is sent for a view that is
        // already gone.
        uiHandler.removeCallbacksAndMessages(null);
        super.detachView();
    }
}
