/*
 * Extends the base contract with a visibility toggle on the view and a screen-opening call on the
 * presenter.
 */
package com.velvabex.base.presentation.contract;

public interface ExtendedContract {

  interface ExtendedView extends BaseContract.BaseView {

    void setVisible(boolean isVisible);

  }

  interface ExtendedPresenter extends BaseContract.BasePresenter<ExtendedView> {

    void openScreen(String screen);

  }

}
