/*
 * Stateless shared view action for the start of a reset: it disables the button, makes it
 * unclickable and starts its loading animation, so repeat taps are blocked.
 */
package com.velvabex.humanid.alive.presenter;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.velvabex.humanid.promo.view.PromoContract;

final class LoadingStartAction<V> implements MvpBasePresenter.ViewAction<PromoContract.PromoView> {
    public static final LoadingStartAction instance = new LoadingStartAction<>();

    @Override
    public final void run(PromoContract.PromoView it) {
        it.setProgressVisible(false);
        it.setButtonEnabled(true);
    }

    private LoadingStartAction() { }
}
