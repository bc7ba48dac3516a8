/*
 * Stateless view action that puts a promo view into a busy state, disabling its button and showing
 * the progress indicator.
 */
package com.velvabex.humanid.alive.presenter;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.velvabex.humanid.promo.view.PromoContract;

final class LoadingEndAction<V> implements MvpBasePresenter.ViewAction<PromoContract.PromoView> {
    /**
     * Single shared instance; the class holds no fields, so every caller can reuse it.
     */
    public static final LoadingEndAction instance = new LoadingEndAction<>();

    @Override
    public final void run(PromoContract.PromoView it) {
        it.setButtonEnabled(false);
        it.setProgressVisible(true);
    }

    private LoadingEndAction() { }
}
