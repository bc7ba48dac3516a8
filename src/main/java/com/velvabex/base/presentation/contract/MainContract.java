package com.velvabex.base.presentation.contract;

import com.c.a.a.c_2;
import com.c.a.a.d;

public interface MainContract {

  interface MainView extends d {

    void setRefreshing(boolean refreshing);

    void hideProgress();

    void showErrorMessage(int res);

  }

  interface MainPresenter extends c_2<MainView> {

    void loadData(String token);

    void onStart();

    void onStop();

    void onResume();

    void onPause();

    void onDestroy();

  }

}
