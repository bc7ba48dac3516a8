package com.velvabex.base.data.response;

import com.google.gson.annotations.SerializedName;

/**
 * One policy agreement of the user
 */
public final class GdprState {
    @SerializedName("type")
    private final String type;
    @SerializedName("accepted")
    private final boolean accepted;
    @SerializedName("version")
    private final int version;

    public GdprState(String type, boolean accepted, int version) {
        this.type = type;
        this.accepted = accepted;
        this.version = version;
    }

    public final String getType() {
        return this.type;
    }

    public final boolean getAccepted() {
        return this.accepted;
    }

    public final int getVersion() {
        return this.version;
    }
}
