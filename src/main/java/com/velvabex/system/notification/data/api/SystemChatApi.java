package com.velvabex.system.notification.data.api;

import com.velvabex.base.data.response.ApiResponse;
import com.velvabex.system.notification.data.response.MessagesResponse;
import com.velvabex.system.notification.data.response.UnreadCountResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * Retrofit API of the system chat: the messages the service sends to the user (the inbox).
 */
public interface SystemChatApi {

    @GET("api/v2.0/system_chat/messages")
    Observable<ApiResponse<MessagesResponse>> getMessages();

    @GET("api/v2.0/system_chat/unread_count")
    Observable<ApiResponse<UnreadCountResponse>> getUnreadCount();
}
