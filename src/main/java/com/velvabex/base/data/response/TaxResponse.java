package com.velvabex.base.data.response;

import com.google.gson.annotations.SerializedName;

public final class TaxResponse {
    @SerializedName("sentTime")
    private final long sentTime;
    @SerializedName("taxTime")
    private final long taxTime;
    @SerializedName("taxUpdate")
    private final TaxUpdate taxUpdate;

    public TaxResponse(long sentTime, long taxTime, TaxUpdate taxUpdate) {
        this.sentTime = sentTime;
        this.taxTime = taxTime;
        this.taxUpdate = taxUpdate;
    }

    public final long getSentTime() {
        return this.sentTime;
    }

    public final long getTaxTime() {
        return this.taxTime;
    }

    public final TaxUpdate getTaxUpdate() {
        return this.taxUpdate;
    }
}
