package com.velvabex.humanid.auth.presentation.contract;

import com.c.a.a.c_2;
import com.c.a.a.d;
import com.velvabex.base.data.user.EnteredInfo;
import com.velvabex.base.data.user.Gender;
import com.velvabex.base.domain.model.User;

import java.util.Calendar;

public interface ProfileDetailsContract {

    interface ProfileDetailsView extends d {

        /**
         * Show message that enteredInfo are invalid (first fullName or surname is empty)
         */
        void showInvalidInfo();

        /**
         * Show message that enteredInfo is too long
         */
        void showInfoTooLong(int maxLength);

        /**
         * Show message that first fullName or surname is empty
         */
        void showEmptyName();

        /**
         * Show message that email is invalid
         */
        void showInvalidEmail();

        /**
         * Show message that user was successfully created/found, do navigation to the next screen
         */
        void onUserCreated(User user);

        void showBirthday(Calendar calendar);


        /**
         * Shows dialog to offer navigation to hidden account
         */
        void showHiddenAccountDialog();

        /**
         * Show current progress of the request
         */
        void showProgress(boolean b);

        /**
         * Show response from server about current nickname
         */
        void showNicknameResponse(String message);

        /**
         * Show message that gives information why we require user email
         */
        void showEmailInfo(String message);

        /**
         * Show message that email is already in use by the another user
         */
        void showEmailInUse(String message);

        void setMaleChecked(boolean male);

        void setFemaleChecked(boolean female);

        void setAgreementChecked(boolean isAgreed);

        void showError(Throwable thr);
    }

    interface ProfileDetailsPresenter extends c_2<ProfileDetailsView> {

        void onSurnameChanged(String surname);

        void onHiddenAccountConfirmed();

        void createUser(EnteredInfo person);

        void checkNickname(String nickname);

        void setGender(Gender gender);

        void checkEmail(String email);

        void onBirthdayChanged(CharSequence birthday);

        void onEmailInfoClicked();

        void onBirthdayClicked();
    }
}
