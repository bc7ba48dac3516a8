/*
 * Defines the view and presenter for entering a code. The presenter reacts to text changes and to
 * apply and skip clicks. The view shows validity, progress, errors or a saved code, or closes with
 * a code string.
 */
package com.velvabex.humanid.auth.presentation.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface NicknameContract {

    interface NicknameView extends MvpView {

        void showCodeError(int messageRes);

        void closeWithCode(String code);

        void setCodeValid(boolean valid);

        void setProgressVisible(boolean visible);

        void showSavedCode(String code);
    }

    interface NicknamePresenter extends MvpPresenter<NicknameView> {

        void onCodeChanged(CharSequence code);

        void onApplyClicked(String code);

        void onSkipClicked();
    }
}
