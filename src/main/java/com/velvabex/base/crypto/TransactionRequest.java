package com.velvabex.base.crypto;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the requests that carry a signed blockchain transaction (users/nim, reset/tax, keys/transaction).
 */
public final class TransactionRequest {

    @SerializedName("tx")
    private final String tx;

    public TransactionRequest(String tx) {
        this.tx = tx;
    }

    public final String getTx() {
        return tx;
    }

    @Override
    public String toString() {
        return "TransactionRequest(tx=" + tx + ")";
    }
}
