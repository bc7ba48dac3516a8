package com.velvabex.bckeys.model;

import com.google.gson.annotations.SerializedName;

public final class TxSignature {

    @SerializedName("txHash")
    private final String txHash;

    @SerializedName("signature")
    private final String signature;

    public TxSignature(String txHash, String signature) {
        this.txHash = txHash;
        this.signature = signature;
    }

    public final String getTxHash() {
        return txHash;
    }

    public final String getSignature() {
        return signature;
    }
}
