package com.velvabex.bckeys.request;

import com.google.gson.annotations.SerializedName;

public final class AddPublicKeyRequest {

    @SerializedName("pubKey")
    private final String pubKey;

    @SerializedName("asset")
    private final int asset;

    public AddPublicKeyRequest(String pubKey, int asset) {
        this.pubKey = pubKey;
        this.asset = asset;
    }

    public final String getPubKey() {
        return pubKey;
    }

    public final int getAsset() {
        return asset;
    }
}
