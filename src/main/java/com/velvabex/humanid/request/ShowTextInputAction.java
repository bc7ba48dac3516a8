/*
 * Action that checks text with TextValidator's isValidEmail. Valid text goes to showMessage;
 * otherwise the view gets the error_email_invalid resource and loading is dismissed.
 */
package com.velvabex.humanid.request;

import com.velvabex.base.R;
import com.velvabex.base.presentation.contract.BaseContract;
import com.velvabex.base.presentation.utils.TextValidator;

final class ShowTextInputAction<V> implements com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction<BaseContract.BaseView> {
    final String text;

    @Override
    public final void run(BaseContract.BaseView it) {
        if (TextValidator.companion.isValidEmail(text)) {
            it.showMessage(text);
        } else {
            it.showMessageRes(R.string.error_email_invalid);
            // Only the invalid branch dismisses loading; the valid branch leaves the loading state
            // to the view.
            it.dismissLoading();
        }

    }

    ShowTextInputAction(String text) {
        this.text = text;
    }
}
