package com.velvabex.bckeys.data.model;

import com.google.gson.annotations.SerializedName;
import com.velvabex.bckeys.model.PubKey;

import java.util.List;

public final class Account {

    @SerializedName("asset")
    private int asset;

    @SerializedName("pubkeys")
    private List<PubKey> pubkeys;

    public Account(int asset, List<PubKey> pubkeys) {
        this.asset = asset;
        this.pubkeys = pubkeys;
    }

    public final int getAsset() {
        return asset;
    }

    public final List<PubKey> getPubkeys() {
        return pubkeys;
    }
}
