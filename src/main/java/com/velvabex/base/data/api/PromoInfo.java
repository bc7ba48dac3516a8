package com.velvabex.base.data.api;

import com.google.gson.annotations.SerializedName;

/**
 * Latest app version info: {@code version} of the newest release, {@code counter} of releases the installed app is behind
 */
public final class PromoInfo {
    @SerializedName("version")
    private final int version;
    @SerializedName("counter")
    private final int counter;

    public PromoInfo(int version, int counter) {
        this.version = version;
        this.counter = counter;
    }

    public final int getVersion() {
        return this.version;
    }

    public final int getCounter() {
        return this.counter;
    }
}
