package com.velvabex.humanid.transfer.presentation.contract;

public interface ProfileListContract {
  interface ProfileListPresenter extends com.c.a.a.c_2<ProfileListView> {
  }

  interface ProfileListView extends com.c.a.a.d {
  }
}
