package com.velvabex.base.presentation.mvp.controller;

import android.os.Bundle;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.velvabex.base.presentation.controller.base.BaseMvpController;

/**
 * The MVP base controller under the name some screens use: the same class as {@link BaseMvpController}.
 */
public abstract class MvpController<V extends MvpView, P extends MvpPresenter<V>, C> extends BaseMvpController<V, P, C> {

    public MvpController() {
        super();
    }

    public MvpController(Bundle args) {
        super(args);
    }
}
