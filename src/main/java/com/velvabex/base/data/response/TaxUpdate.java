package com.velvabex.base.data.response;

import com.google.gson.annotations.SerializedName;

public final class TaxUpdate {
    @SerializedName("start")
    private final long start;
    @SerializedName("end")
    private final long end;

    public TaxUpdate(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public final long getStart() {
        return this.start;
    }

    public final long getEnd() {
        return this.end;
    }
}
