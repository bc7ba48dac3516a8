package com.velvabex.base.data.response;

import com.google.gson.annotations.SerializedName;

public final class GdprUserState {
    @SerializedName("states")
    private final GdprState[] states;

    public GdprUserState(GdprState[] states) {
        this.states = states;
    }

    public final GdprState[] getStates() {
        return this.states;
    }
}
