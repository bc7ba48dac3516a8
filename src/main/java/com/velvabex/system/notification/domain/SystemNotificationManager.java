package com.velvabex.system.notification.domain;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.data.utils.RxErrorHandlingKt;
import com.velvabex.system.notification.data.api.SystemChatApi;
import com.velvabex.system.notification.data.response.MessageResponse;
import com.velvabex.system.notification.data.response.MessagesResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Loads the system messages (the inbox) of the signed-in user.
 */
public final class SystemNotificationManager {

    private final SystemChatApi api;
    private final ErrorHandler errorHandler;
    private boolean loading;

    public SystemNotificationManager(SystemChatApi api, ErrorHandler errorHandler) {
        Intrinsics.checkParameterIsNotNull(api, "api");
        Intrinsics.checkParameterIsNotNull(errorHandler, "errorHandler");
        this.api = api;
        this.errorHandler = errorHandler;
    }

    public final boolean isLoading() {
        return loading;
    }

    /**
     * Requests the messages; the callback gets the list (empty when the request fails).
     */
    public final Disposable loadMessages(final Function1<? super List<MessageResponse>, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        loading = true;
        return RxErrorHandlingKt.unwrapResultBody(api.getMessages(), errorHandler)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    loading = false;
                    callback.invoke(messagesOf(response));
                }, throwable -> {
                    loading = false;
                    callback.invoke(new ArrayList<>());
                });
    }

    private static List<MessageResponse> messagesOf(MessagesResponse response) {
        List<MessageResponse> messages = response != null ? response.getMessages() : null;
        return messages != null ? messages : new ArrayList<>();
    }
}
