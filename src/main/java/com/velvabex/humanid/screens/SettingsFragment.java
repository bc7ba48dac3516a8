/*
 * Settings screen controller whose createPresenter assigns a new TextInputPresenter to the
 * inherited presenter field.
 */
package com.velvabex.humanid.screens;

import com.velvabex.base.presentation.contract.BaseContract;
import com.velvabex.base.presentation.controller.BaseScreenController;
import com.velvabex.base.presentation.controller.base.BaseMvpController;
import com.velvabex.base.presentation.injection.component.ComponentMarker;
import com.velvabex.humanid.request.TextInputPresenter;

public final class SettingsFragment extends BaseScreenController<BaseContract.BaseView,
        BaseContract.BasePresenter<BaseContract.BaseView>, ComponentMarker> {

    public SettingsFragment() {
        // The no-argument form passes a null parent to the base controller.
        this(null);
    }

    public SettingsFragment(BaseMvpController<?, ?, ?> parent) {
        super(parent);
    }

    @Override
    public void createPresenter() {
        presenter = new TextInputPresenter();
    }
}
