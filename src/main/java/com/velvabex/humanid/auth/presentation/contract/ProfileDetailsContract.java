package com.velvabex.humanid.auth.presentation.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.velvabex.base.data.user.EnteredInfo;
import com.velvabex.base.data.user.Gender;
import com.velvabex.base.domain.model.User;

import java.util.Calendar;

public interface ProfileDetailsContract {

    /**
     * View side of the profile-details step.
     */
    interface ProfileDetailsView extends MvpView {

        void showEmail(String email);

        void showUser(User user);

        /**
         * Show the "enter referral code" button (no code saved yet)
         */
        void showReferralCodeButton();

        /**
         * Show the saved referral code
         */
        void showReferralCode(String referralCode);

        /**
         * The birth date is shown from a Calendar but returned through onBirthdateSelected as a
         * String, so the presenter converts between the two.
         */
        void showBirthDate(Calendar calendar);

        /**
         * Show the gender dialog
         */
        void showGenderDialog();

        /**
         * Show current progress of the apply request
         */
        void setApplyLoading(boolean loading);

        /**
         * Enable or disable the apply button
         */
        void setApplyEnabled(boolean enabled);

        /**
         * User saved: navigation to the next screen
         */
        void openBlockchainScreen();

        /**
         * Nickname accepted or not
         */
        void setNicknameValid(boolean valid);

        /**
         * Reflects the agreement state in the view.
         */
        void setAgreementChecked(boolean isAgreed);

        /**
         * Show the uploaded photo
         */
        void showPhoto(String imageFilePath);

        /**
         * Show an error message
         */
        void showErrorToast(int messageRes);

        void showPreviousStep();

        /**
         * Receives the failure itself, so the view decides how to report it.
         */
        void onImageError(Throwable thr);

        void openEmailScreen();
    }

    /**
     * Presenter for the profile-details step.
     */
    interface ProfileDetailsPresenter extends MvpPresenter<ProfileDetailsView> {

        void onBirthdateClicked();

        void onGenderClicked();

        void onEmailClicked();

        void onNicknameChanged(CharSequence nickname);

        /**
         * Receives all entered fields at once as EnteredInfo.
         */
        void onApplyClicked(EnteredInfo person);

        void onBirthdateSelected(String birthday);

        void onGenderSelected(Gender gender);

        void onEmailChanged(String email);

        /**
         * Gets a file path string, the same form that showPhoto accepts.
         */
        void onPhotoPicked(String imageFilePath);

        void onBackClicked();
    }
}
