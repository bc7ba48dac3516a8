package com.velvabex.feature.view;

import com.c.a.a.c_2;
import com.c.a.a.d;
import com.velvabex.base.data.user.Gender;
import com.velvabex.base.domain.model.User;

import java.util.Calendar;

/**
 * View and presenter contract of the profile editing screen.
 */
public interface ProfileContract {
    interface View extends d {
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

        void onImageError(Throwable error);

        void setRefreshing(boolean refreshing);
    }

    interface Presenter extends c_2<View> {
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

        void onSaveClick();

        void onBackClick();
    }
}
