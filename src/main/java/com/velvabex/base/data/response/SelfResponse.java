package com.velvabex.base.data.response;

import com.google.gson.annotations.SerializedName;
import com.velvabex.base.data.user.BaseUser;

public final class SelfResponse {
    @SerializedName("user")
    private final BaseUser user;

    public SelfResponse(BaseUser user) {
        this.user = user;
    }

    public final BaseUser getUser() {
        return this.user;
    }
}
