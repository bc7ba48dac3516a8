package com.velvabex.bckeys.request;

import com.google.gson.annotations.SerializedName;
import com.velvabex.bckeys.model.TxSignature;

public final class CreateAccountRequest {

    @SerializedName("pubKey")
    private final String pubKey;

    @SerializedName("creationTime")
    private final long creationTime;

    @SerializedName("accountTx")
    private final TxSignature accountTx;

    @SerializedName("rewardTx")
    private final TxSignature rewardTx;

    public CreateAccountRequest(String pubKey, long creationTime, TxSignature accountTx, TxSignature rewardTx) {
        this.pubKey = pubKey;
        this.creationTime = creationTime;
        this.accountTx = accountTx;
        this.rewardTx = rewardTx;
    }

    public final String getPubKey() {
        return pubKey;
    }

    public final long getCreationTime() {
        return creationTime;
    }

    public final TxSignature getAccountTx() {
        return accountTx;
    }

    public final TxSignature getRewardTx() {
        return rewardTx;
    }
}
