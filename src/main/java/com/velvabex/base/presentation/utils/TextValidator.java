package com.velvabex.base.presentation.utils;

import java.util.regex.Pattern;

/**
 * Local checks of e-mail, nickname and password input
 */
public final class TextValidator {
    public static final TextValidator INSTANCE = new TextValidator();
    public static final TextValidator companion = INSTANCE;
    public static final TextValidator Companion = INSTANCE;

    /** Nickname checks: 0 valid */
    public static final int NICKNAME_VALID = 0;
    public static final int NICKNAME_TOO_SHORT = 1;
    public static final int NICKNAME_TOO_LONG = 2;
    public static final int NICKNAME_HAS_SPACE = 3;
    public static final int NICKNAME_BAD_CHARACTER = 4;

    private static final int NICKNAME_MIN_LENGTH = 3;
    private static final int NICKNAME_MAX_LENGTH = 20;
    private static final int PASSWORD_MIN_LENGTH = 6;
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}");
    private static final Pattern NICKNAME_CHARACTERS = Pattern.compile("[A-Za-z0-9_.]*");

    private TextValidator() {
    }

    public static boolean isValidEmail(CharSequence email) {
        return email != null && EMAIL.matcher(email.toString().trim()).matches();
    }

    /**
     * @return {@link #NICKNAME_VALID} or the code of the first rule the nickname breaks
     */
    public static int isNicknameValid(CharSequence nickname) {
        String text = nickname != null ? nickname.toString() : "";
        if (text.length() < NICKNAME_MIN_LENGTH) {
            return NICKNAME_TOO_SHORT;
        }
        if (text.length() > NICKNAME_MAX_LENGTH) {
            return NICKNAME_TOO_LONG;
        }
        if (text.contains(" ")) {
            return NICKNAME_HAS_SPACE;
        }
        if (!NICKNAME_CHARACTERS.matcher(text).matches()) {
            return NICKNAME_BAD_CHARACTER;
        }
        return NICKNAME_VALID;
    }

    public static int validate(CharSequence nickname) {
        return isNicknameValid(nickname);
    }

    public static boolean isValidPassword(CharSequence password) {
        return password != null && password.length() >= PASSWORD_MIN_LENGTH;
    }
}
