package com.velvabex.base.domain.model;

import android.text.TextUtils;

/**
 * Checks how far the saved user got through sign-up
 */
public final class UserValidator {

    private UserValidator() {
    }

    /**
     * @return true when the user is known to the server (has an id)
     */
    public static boolean isValid(User user) {
        return user != null && !TextUtils.isEmpty(user.getUserId());
    }

    /**
     * @return true when the user also entered the profile details
     */
    public static boolean isComplete(User user) {
        return isValid(user) && !TextUtils.isEmpty(user.getDisplayName() != null ? user.getDisplayName().trim() : null);
    }
}
