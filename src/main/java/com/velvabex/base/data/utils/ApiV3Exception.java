/*
 * Extends ApiException with a text message from the server. code and message carry the Gson names
 * "code" and "message". The constructor also passes the code to the parent, so getErrorCode and
 * the message-resource lookup work unchanged.
 */
package com.velvabex.base.data.utils;

import com.google.gson.annotations.SerializedName;

public final class ApiV3Exception extends ApiException {
    @SerializedName("code")
    private final int code;
    @SerializedName("message")
    private final String message;

    public ApiV3Exception(int i, String str) {
        super(i);
        this.code = i;
        this.message = str;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getErrorMessage() {
        return this.message;
    }

    public String getMessage() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ApiV3Exception - ");
        stringBuilder.append(getErrorCode());
        stringBuilder.append(", message - ");
        stringBuilder.append(this.message);
        return stringBuilder.toString();
    }
}
