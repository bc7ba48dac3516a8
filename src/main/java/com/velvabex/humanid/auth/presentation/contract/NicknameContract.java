package com.velvabex.humanid.auth.presentation.contract;

import com.c.a.a.c_2;
import com.c.a.a.d;

public interface NicknameContract {

    interface NicknameView extends d {

        void showNicknameTooLong(int maxLength);

        void setNickname(String nickname);

        void setNicknameValid(boolean valid);

        void showProgress(boolean loading);

        void showNicknameError(String message);
    }

    interface NicknamePresenter extends c_2<NicknameView> {

        void onNicknameChanged(CharSequence nickname);

        void saveNickname(String nickname);

        void loadNickname();
    }
}
