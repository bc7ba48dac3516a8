package com.velvabex.system.notification.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class MessageContentResponse {

    @SerializedName("createdAt")
    private final Date createdAt;

    @SerializedName("type")
    private final int type;

    @SerializedName("text")
    private final String text;

    public MessageContentResponse(Date createdAt, int type, String text) {
        this.createdAt = createdAt;
        this.type = type;
        this.text = text;
    }

    public final Date getCreatedAt() {
        return createdAt;
    }

    public final int getType() {
        return type;
    }

    public final String getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MessageContentResponse)) {
            return false;
        }
        MessageContentResponse other = (MessageContentResponse) o;
        return Intrinsics.areEqual(createdAt, other.createdAt) && type == other.type && Intrinsics.areEqual(text, other.text);
    }

    @Override
    public int hashCode() {
        return ((createdAt != null ? createdAt.hashCode() : 0) * 31 + type) * 31 + (text != null ? text.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MessageContentResponse(createdAt=" + createdAt + ", type=" + type + ", text=" + text + ")";
    }
}
