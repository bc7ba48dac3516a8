package com.velvabex.humanid.auth.presentation.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface NicknameContract {

    interface NicknameView extends MvpView {

        void showMaxLength(int maxLength);

        void showNickname(String nickname);

        void setLoading(boolean valid);

        void setSaveEnabled(boolean loading);

        void showNicknameError(String message);
    }

    interface NicknamePresenter extends MvpPresenter<NicknameView> {

        void onNicknameChanged(CharSequence nickname);

        void setNickname(String nickname);

        void onSaveClicked();
    }
}
