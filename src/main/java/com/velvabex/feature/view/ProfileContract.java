/*
 * Defines the two sides of the profile editing screen on Mosby MVP: a View that the presenter
 * drives with display calls, and a Presenter attached to that View which takes edited field values
 * and screen events.
 */
package com.velvabex.feature.view;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.velvabex.base.data.user.Gender;
import com.velvabex.base.domain.model.User;

import java.util.Calendar;

/**
 * View and presenter contract of the profile editing screen.
 */
public interface ProfileContract {
    interface View extends MvpView {
        void showMessage(String message);

        void showContent();

        void hideContent();

        void showEmpty();

        void hideEmpty();

        void setVisible(boolean visible);

        void showProfile(User user);

        void setSaveEnabled(boolean enabled);

        void showNextScreen();

        void showDate(Calendar date);

        void showCount(int count);

        /**
         * Takes the failure itself as a Throwable, unlike showMessage, which takes text.
         */
        void onImageError(Throwable error);

        void setRefreshing(boolean refreshing);
    }

    /**
     * EditProfilePresenter is handed out as this type by ScreenModule unchanged; the bind methods
     * receive each edited field and the on methods receive lifecycle and user actions.
     */
    interface Presenter extends MvpPresenter<View> {
        void bindName(CharSequence name);

        void bindProfile(Gender gender);

        void bindTitle(String title);

        void bindBio(CharSequence bio);

        void bindLabel(CharSequence label);

        void bindSubtitle(CharSequence subtitle);

        void bindFooter(CharSequence footer);

        void bindAvatar(String avatar);

        void bindUrl(String url);

        void onRetry();

        void onStop();

        void onDestroy();

        void onStart();

        void onRefresh();

        void onAttach();

        void onDetach();
    }
}
