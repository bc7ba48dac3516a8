/*
 * Mosby MVP contract pairing a profile list presenter and view that declare no methods of their
 * own.
 */
package com.velvabex.humanid.transfer.presentation.contract;

public interface ProfileListContract {
  interface ProfileListPresenter extends com.hannesdorfmann.mosby3.mvp.MvpPresenter<ProfileListView> {
  }

  interface ProfileListView extends com.hannesdorfmann.mosby3.mvp.MvpView {
  }
}
