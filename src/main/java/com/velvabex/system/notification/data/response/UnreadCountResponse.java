package com.velvabex.system.notification.data.response;

import com.google.gson.annotations.SerializedName;

public final class UnreadCountResponse {

    @SerializedName("count")
    private int count;

    public UnreadCountResponse() {
    }

    public final int getCount() {
        return count;
    }
}
