package com.velvabex.humanid.request;

import com.velvabex.base.presentation.contract.BaseContract;
import com.velvabex.base.presentation.presenter.BasePresenter;

import kotlin.i.g;

public final class TextInputPresenter extends BasePresenter<BaseContract.BaseView>
        implements BaseContract.Presenter<BaseContract.BaseView> {

    @Override
    public void submit(String text) {
        String trimmedText = g.b(text).toString();
        a(new ShowTextInputAction(trimmedText));
    }
}
