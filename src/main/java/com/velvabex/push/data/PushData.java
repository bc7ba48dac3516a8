package com.velvabex.push.data;

import com.google.gson.annotations.SerializedName;

/**
 * The "data" JSON of a push message.
 */
public final class PushData {

    @SerializedName("avatarUrl")
    private String avatarUrl;

    public PushData() {
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }
}
