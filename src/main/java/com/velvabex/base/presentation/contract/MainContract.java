/*
 * Declares a standalone view and presenter pair that does not build on the base contract; the
 * presenter offers loading by token and lifecycle callbacks for its host to forward.
 */
package com.velvabex.base.presentation.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface MainContract {

  interface MainView extends MvpView {

    void setRefreshing(boolean refreshing);

    void hideProgress();

    void showErrorMessage(int res);

  }

  interface MainPresenter extends MvpPresenter<MainView> {

    void loadData(String token);

    void onStart();

    void onStop();

    void onResume();

    void onPause();

    void onDestroy();

  }

}
