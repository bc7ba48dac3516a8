package com.velvabex.base.data.response;

import com.google.gson.annotations.SerializedName;
import com.velvabex.base.domain.model.User;

/**
 * Response of a profile update: the saved user
 */
public class UserResponse {
    @SerializedName("user")
    private final User user;

    public UserResponse(User user) {
        this.user = user;
    }

    public final User getUser() {
        return this.user;
    }
}
