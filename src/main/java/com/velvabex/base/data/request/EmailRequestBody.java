package com.velvabex.base.data.request;

import com.google.gson.annotations.SerializedName;

public final class EmailRequestBody {
    @SerializedName("email")
    private final String email;

    public EmailRequestBody(String email) {
        this.email = email;
    }

    public final String getEmail() {
        return this.email;
    }
}
