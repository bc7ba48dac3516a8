package com.velvabex.bckeys.model;

import com.google.gson.annotations.SerializedName;

public final class PubKey {

    @SerializedName("uid")
    private String uid;

    @SerializedName("pkh")
    private String pkh;

    @SerializedName("createdAt")
    private long createdAt;

    public PubKey(String uid, String pkh, long createdAt) {
        this.uid = uid;
        this.pkh = pkh;
        this.createdAt = createdAt;
    }

    public final String getUid() {
        return uid;
    }

    public final String getPkh() {
        return pkh;
    }

    public final long getCreatedAt() {
        return createdAt;
    }
}
