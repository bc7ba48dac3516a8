package com.velvabex.bckeys.request;

import com.google.gson.annotations.SerializedName;

public final class PrepareAccountRequest {

    @SerializedName("pubKey")
    private final String pubKey;

    public PrepareAccountRequest(String pubKey) {
        this.pubKey = pubKey;
    }

    public final String getPubKey() {
        return pubKey;
    }
}
