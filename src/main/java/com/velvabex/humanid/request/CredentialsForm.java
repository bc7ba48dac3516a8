package com.velvabex.humanid.request;

import com.velvabex.base.presentation.utils.TextValidator;

/**
 * Form class to contain and validate data
 */
public final class CredentialsForm {

    /**
     * Both fields start empty, so a new form is never valid. Setters store the value as given,
     * without checks.
     */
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
     * Valid when the description (held in {@code email}) is not blank and the e-mail address (held in {@code password}) is an e-mail address.
     */
    public boolean isValid() {
        return !kotlin.text.StringsKt.isBlank((CharSequence) email) && TextValidator.isValidEmail(password);
    }

}
