package com.velvabex.bckeys.response;

import com.google.gson.annotations.SerializedName;

public final class PrepareAccountResponse {

    @SerializedName("accountTxHash")
    private String accountTxHash;

    @SerializedName("rewardTxHash")
    private String rewardTxHash;

    @SerializedName("creationTime")
    private long creationTime;

    public final String getAccountTxHash() {
        return accountTxHash;
    }

    public final String getRewardTxHash() {
        return rewardTxHash;
    }

    public final long getCreationTime() {
        return creationTime;
    }
}
