package com.velvabex.system.notification.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class MessagesResponse {

    @SerializedName("messages")
    private List<MessageResponse> messages;

    public MessagesResponse() {
    }

    public final List<MessageResponse> getMessages() {
        return messages;
    }
}
