package com.velvabex.humanid.request;

import com.velvabex.base.presentation.utils.TextValidator;

/**
 * Form class to contain and validate data
 */
public final class CredentialsForm {

    private String email = "";
    private String password = "";

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Validate email and password, when validate - true, else - false.
     */
    public boolean isValid() {
        return !kotlin.text.StringsKt.isBlank((CharSequence) email) && TextValidator.Companion.isValidPassword(password);
    }

}
