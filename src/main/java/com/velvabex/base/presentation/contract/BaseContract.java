package com.velvabex.base.presentation.contract;

import com.c.a.a.c_2;
import com.c.a.a.d;

public interface BaseContract {

  interface BaseView extends d {

    void showMessageRes(int msg);

    void showMessage(String msg);

    void dismissLoading();

  }

  interface BasePresenter<T extends BaseView> extends c_2<T> {

    void submit(String id);

  }

}
