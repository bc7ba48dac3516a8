package com.velvabex.base.data.response;

import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the API: {@code status} 0 means success, {@code body} holds the payload
 */
public final class ApiResponse<T> {
    @SerializedName("status")
    private final int status;
    @SerializedName("body")
    private final T body;

    public ApiResponse(int status, T body) {
        this.status = status;
        this.body = body;
    }

    public final int getStatus() {
        return this.status;
    }

    public final T getBody() {
        return this.body;
    }

    public final T getData() {
        return this.body;
    }
}
