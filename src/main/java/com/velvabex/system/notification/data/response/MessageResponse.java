package com.velvabex.system.notification.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class MessageResponse {

    @SerializedName("messageId")
    private final String messageId;

    @SerializedName("chatId")
    private final String chatId;

    @SerializedName("createdAt")
    private final Date createdAt;

    @SerializedName("readAt")
    private final Date readAt;

    @SerializedName("content")
    private final MessageContentResponse messageContent;

    public MessageResponse(String messageId, String chatId, Date createdAt, Date readAt, MessageContentResponse messageContent) {
        this.messageId = messageId;
        this.chatId = chatId;
        this.createdAt = createdAt;
        this.readAt = readAt;
        this.messageContent = messageContent;
    }

    public final String getMessageId() {
        return messageId;
    }

    public final String getChatId() {
        return chatId;
    }

    public final Date getCreatedAt() {
        return createdAt;
    }

    public final Date getReadAt() {
        return readAt;
    }

    public final MessageContentResponse getMessageContent() {
        return messageContent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MessageResponse)) {
            return false;
        }
        MessageResponse other = (MessageResponse) o;
        return Intrinsics.areEqual(messageId, other.messageId) && Intrinsics.areEqual(chatId, other.chatId)
                && Intrinsics.areEqual(createdAt, other.createdAt) && Intrinsics.areEqual(readAt, other.readAt)
                && Intrinsics.areEqual(messageContent, other.messageContent);
    }

    @Override
    public int hashCode() {
        return (((((messageId != null ? messageId.hashCode() : 0) * 31
                + (chatId != null ? chatId.hashCode() : 0)) * 31
                + (createdAt != null ? createdAt.hashCode() : 0)) * 31
                + (readAt != null ? readAt.hashCode() : 0)) * 31
                + (messageContent != null ? messageContent.hashCode() : 0));
    }

    @Override
    public String toString() {
        return "MessageResponse(messageId=" + messageId + ", chatId=" + chatId + ", createdAt=" + createdAt
                + ", readAt=" + readAt + ", messageContent=" + messageContent + ")";
    }
}
