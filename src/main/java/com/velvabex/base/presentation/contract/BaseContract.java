/*
 * Defines the base view and presenter contracts that the other MVP contracts build on; each
 * presenter is typed to the view it drives.
 */
package com.velvabex.base.presentation.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface BaseContract {

  interface BaseView extends MvpView {

    void showMessageRes(int msg);

    void showMessage(String msg);

    void dismissLoading();

  }

  interface BasePresenter<T extends BaseView> extends MvpPresenter<T> {

    void submit(String id);

  }

}
