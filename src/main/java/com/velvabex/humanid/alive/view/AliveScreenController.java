/*
 * Inflates the alive screen, wires its one button to the presenter's start, and implements
 * PromoView by mapping the presenter's calls onto that button. The Dagger component is built once
 * a context is available, and it injects the controller. onClose pops this controller from its
 * router.
 */
package com.velvabex.humanid.alive.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvabex.base.presentation.controller.base.BaseMvpController;
import com.velvabex.base.presentation.injection.component.ComponentMarker;
import com.velvabex.base.presentation.view.BaseActivity;
import com.velvabex.base.presentation.widget.NimProgressButton;
import com.velvabex.humanid.alive.R;
import com.velvabex.humanid.promo.view.PromoContract;
import com.velvabex.humanid.promo.di.DaggerPromoComponent;
import com.velvabex.humanid.promo.di.PromoComponent;

public final class AliveScreenController extends BaseMvpController<PromoContract.PromoView,
        PromoContract.PromoPresenter,
        PromoComponent> implements PromoContract.PromoView {

    private NimProgressButton progressButton;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.screen_im_alive, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        View findViewById = view.findViewById(R.id.screen_imalive_btn);
        progressButton = (NimProgressButton) findViewById;
        NimProgressButton nimProgressButton = progressButton;
        nimProgressButton.setOnClickListener(view1 -> presenter.start());
    }

    @Override
    protected void onContextAvailable(Context context) {
        super.onContextAvailable(context);
        // The context is cast to BaseActivity to reach its component, so a host of any other type
        // throws ClassCastException. The component must be set before inject is called below.
        setComponent(DaggerPromoComponent.builder()
                .baseComponent(((BaseActivity) context).getComponent())
                .view(this)
                .build());
        getComponent().inject(this);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // Only controls whether the button can be pressed: false both disables it and makes it
        // unclickable.
        progressButton.setEnabled(visible);
        progressButton.setClickable(visible);
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        // true starts the button's loading animation; false stops the animation and resets the
        // button's state.
        if (enabled) {
            progressButton.startLoading();
        } else {
            progressButton.stopLoading();
            progressButton.resetState();
        }
    }

    @Override
    public void onClose() {
        getRouter().popController(this);
    }

    // Back presses are consumed on this screen.
    @Override
    public boolean handleBack() {
        return true;
    }
}
