/*
 * Presenter whose submit trims surrounding whitespace and forwards the result as a
 * ShowTextInputAction, so "  hello  " reaches email validation as "hello".
 */
package com.velvabex.humanid.request;

import com.velvabex.base.presentation.contract.BaseContract;
import com.velvabex.base.presentation.presenter.BasePresenter;

import kotlin.text.StringsKt;

public final class TextInputPresenter extends BasePresenter<BaseContract.BaseView>
        implements BaseContract.BasePresenter<BaseContract.BaseView> {

    @Override
    public void submit(String text) {
        String trimmedText = StringsKt.trim((CharSequence) text).toString();
        ifViewAttached(new ShowTextInputAction(trimmedText));
    }
}
