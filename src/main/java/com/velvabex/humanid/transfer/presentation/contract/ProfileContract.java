package com.velvabex.humanid.transfer.presentation.contract;

import com.velvabex.humanid.transfer.data.entity.Profile;

public interface ProfileContract {

  interface ProfilePresenter extends com.hannesdorfmann.mosby3.mvp.MvpPresenter<ProfileView> {
    void onProfileSelected(Profile profile);
    void onQueryChanged(String query);
    void onProfileIdClicked(String id);
  }

  interface ProfileView extends com.hannesdorfmann.mosby3.mvp.MvpView {
    void showUserLevel(int level);
    void showBalance(long nim);
    void showBalanceWithCurrency(long balance, String currency);
    void setLoading(boolean loading);
    void setButtonEnabled(boolean enabled);
    void setVisible(boolean isVisible);
  }
}
